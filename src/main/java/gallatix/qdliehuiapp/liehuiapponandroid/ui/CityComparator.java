/*
 * Comparator that orders CityInfo entries by the first character of their initial string alone,
 * compared by UTF-16 code unit.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.Comparator;

import gallatix.qdliehuiapp.liehuiapponandroid.citytool.CityInfo;

class CityComparator implements Comparator<CityInfo> {
	final CityActivity activity;

	CityComparator(final CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(CityInfo o1, CityInfo o2) {
		// An empty initial makes substring throw, so every compared city needs one; initials "bj"
		// and "cd" give "b" before "c", while "bj" and "bt" compare equal.
		String py1 = o1.getInitial().substring(0, 1);
		String py2 = o2.getInitial().substring(0, 1);

		int flag = py1.compareTo(py2);
		if (flag == 0) {
			return py1.compareTo(py2);
		} else {
			return flag;
		}
	}
}
