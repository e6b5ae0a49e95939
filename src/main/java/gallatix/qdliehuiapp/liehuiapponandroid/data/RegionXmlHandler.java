/*
 * SAX handler that builds a province, city and district tree from region XML. startElement makes a
 * fresh object for each opening tag. endElement attaches the finished object to its parent when
 * the tag closes, so districts must nest inside cities and cities inside provinces. The provinces
 * list fills up during the parse and is read through getProvinces afterwards.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.data;

import java.util.ArrayList;
import java.util.List;

import gallatix.qdliehuiapp.liehuiapponandroid.model.City;
import gallatix.qdliehuiapp.liehuiapponandroid.model.District;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Province;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RegionXmlHandler extends DefaultHandler {
	private List provinces = new ArrayList();
	Province currentProvince = new Province();
	City currentCity = new City();
	District currentDistrict = new District();

	public List getProvinces() {
		return this.provinces;
	}

	public void characters(char[] ch, int start, int length) {
	}

	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("district")) {
			this.currentCity.getDistricts().add(this.currentDistrict);
		} else if (qName.equals("city")) {
			this.currentProvince.getCities().add(this.currentCity);
		} else if (qName.equals("province")) {
			this.provinces.add(this.currentProvince);
		}
	}

	public void startDocument() {
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (qName.equals("province")) {
			this.currentProvince = new Province();
			// Attributes are read by position, so the name must be the first attribute of a
			// province or city element.
			this.currentProvince.setName(attributes.getValue(0));
			this.currentProvince.setCities(new ArrayList());
		} else if (qName.equals("city")) {
			this.currentCity = new City();
			this.currentCity.setName(attributes.getValue(0));
			this.currentCity.setDistricts(new ArrayList());
		} else if (qName.equals("district")) {
			this.currentDistrict = new District();
			// A district carries its code in the first attribute and its name in the second.
			this.currentDistrict.setCode(attributes.getValue(0));
			this.currentDistrict.setName(attributes.getValue(1));
		}
	}
}
