/*
 * Builds the city picker screen: onCreate wires views, adapters and listeners, then a background
 * thread parses the region XML through loadCities and posts showCities and the progress hide back
 * to the main thread, in that order. showCities puts the parsed cities behind four fixed header
 * rows in cityList and records in indexPositions the first row of each initial, for the index bar
 * and the adapter to read. cityList, searchResults, pickerItems and mode are shared with the
 * adapter and listener classes of this package, and initialOf supplies the initial strings that
 * headers, index and search all key on.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.citytool.CityInfo;
import gallatix.qdliehuiapp.liehuiapponandroid.data.RegionXmlHandler;
import gallatix.qdliehuiapp.liehuiapponandroid.model.City;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Province;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

/**
 * City choice: the located city and the hot cities on top (rows 0-3), then every city of
 * province_data.xml sorted by initial, a letter index with a hint, and search as you type.
 */
public class CityActivity extends Activity {

	/**
	 * Index bar letters, top to bottom; with 24 entries a touch maps to a letter by its share of
	 * the bar's height, and "#" is the group of the header rows.
	 */
	static final String LETTERS = "#ABCDEFGHJKLMNOPQRSTWXYZ";
	/** GB2312 level-1 code boundaries of the initials A..Z (without I, U, V). */
	private static final int[] GB_BOUNDS = { 1601, 1637, 1833, 2078, 2274,
			2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
			4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	/**
	 * Letter j covers codes from GB_BOUNDS[j] up to but not including GB_BOUNDS[j + 1], so this
	 * string must stay one entry shorter than the bounds array (23 against 24).
	 */
	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/**
	 * Every row of the full list: four header rows, then the parsed cities; rebuilt as a whole by
	 * showCities.
	 */
	ArrayList cityList = new ArrayList();
	/**
	 * Filled by searchCities and shown through searchAdapter.
	 */
	ArrayList searchResults = new ArrayList();
	/**
	 * Distinct city names in file order; loadCities uses it to skip repeats, and it is the data of
	 * the grid in row 3.
	 */
	ArrayList pickerItems = new ArrayList();
	/**
	 * Initial letter to the first list row that has it; "#" maps to row 0.
	 */
	Map indexPositions = new HashMap();
	BaseAdapter cityAdapter;
	BaseAdapter searchAdapter;
	ListView cityListView;
	ListView searchListView;
	View cityLayout;
	View emptyView;
	View progressView;
	TextView indexHintView;
	/**
	 * Created on the main thread along with the activity, so runnables the loader thread posts
	 * here run on the UI thread.
	 */
	Handler hintHandler = new Handler();
	Runnable hideHintRunnable = new Runnable() {
		public void run() {
			indexHintView.setVisibility(View.GONE);
		}
	};
	boolean indexing;
	/** Located city row: 1 locating, 2 located, 3 failed. */
	int mode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		EditText searchEdit = (EditText) findViewById(R.id.city_search);
		cityLayout = findViewById(R.id.city_layout);
		cityListView = (ListView) findViewById(R.id.city_list);
		searchListView = (ListView) findViewById(R.id.city_search_list);
		emptyView = findViewById(R.id.city_empty);
		indexHintView = (TextView) findViewById(R.id.city_index_hint);
		progressView = findViewById(R.id.city_progress);

		// Starts as located when a city name is already known, otherwise as failed; the adapter
		// reads mode when it draws row 1.
		mode = (AppState.city != null && AppState.city.length() > 0) ? 2 : 3;
		// Built now but attached only in showCities, once cityList is filled.
		cityAdapter = new CityListController(this);
		searchAdapter = new CityListAdapter(this, this, searchResults);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(new CitySearchItemClickListener(this));
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		searchEdit.addTextChangedListener(new CitySearchWatcher(this));
		buildIndexBar((LinearLayout) findViewById(R.id.city_index));

		// Parsing runs off the main thread; showCities is posted before the progress hide, so the
		// list is in place before the progress view goes.
		new Thread(new Runnable() {
			public void run() {
				final ArrayList cities = loadCities();
				hintHandler.post(new Runnable() {
					public void run() {
						showCities(cities);
					}
				});
				hintHandler.post(new HideProgressRunnable(CityActivity.this));
			}
		}).start();
	}

	/** Reads the cities of assets/province_data.xml; fills pickerItems in file order. */
	ArrayList loadCities() {
		ArrayList cities = new ArrayList();
		// Any failure in opening or parsing is printed and the cities added so far are still
		// returned, possibly none.
		try {
			InputStream input = getAssets().open("province_data.xml");
			RegionXmlHandler handler = new RegionXmlHandler();
			SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
			input.close();
			List<Province> provinces = handler.getProvinces();
			for (Province province : provinces) {
				for (Object c : province.getCities()) {
					String name = ((City) c).getName();
					// A name found in several provinces keeps only its first entry, both here and
					// in the returned list.
					if (!pickerItems.contains(name)) {
						pickerItems.add(name);
						cities.add(new CityInfo(name, initialOf(name)));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cities;
	}

	void showCities(ArrayList cities) {
		// Sorted before the headers are added, so those four rows stay on top whatever the
		// comparator does.
		Collections.sort(cities, new CityComparator(this));
		cityList.clear();
		// rows 0-3: located city title and row, hot cities title and grid
		cityList.add(new CityInfo("当前定位城市", "#"));
		cityList.add(new CityInfo(AppState.city == null ? "" : AppState.city, "#"));
		cityList.add(new CityInfo("热门城市", "#"));
		cityList.add(new CityInfo("", "#"));
		cityList.addAll(cities);
		indexPositions.clear();
		indexPositions.put("#", 0);
		// Rows 0-3 all belong to "#"; from row 4 only the first row seen for each letter is kept,
		// so with sorted input it marks the start of that letter's block, e.g. rows 4-6 starting
		// with A and row 7 with B give A→4, B→7.
		for (int i = 4; i < cityList.size(); i++) {
			String letter = ((CityInfo) cityList.get(i)).getInitial().substring(0, 1);
			if (!indexPositions.containsKey(letter)) {
				indexPositions.put(letter, i);
			}
		}
		// Attaching the adapter only now makes the list appear with all rows loaded.
		cityListView.setAdapter(cityAdapter);
	}

	/** Cities whose name contains the query or whose initial starts with it. */
	void searchCities(String query) {
		// The name test uses the trimmed query as typed, the initial test its upper-case form, so
		// "qd" matches an initial that starts "QD".
		String q = query.trim().toUpperCase();
		// Starting at row 4 keeps the headers out of the results; an empty query matches every
		// city since every name contains "", and results are appended without clearing the list
		// here.
		for (int i = 4; i < cityList.size(); i++) {
			CityInfo city = (CityInfo) cityList.get(i);
			if (city.getName().contains(query.trim()) || city.getInitial().startsWith(q)) {
				searchResults.add(city);
			}
		}
	}

	private void buildIndexBar(final LinearLayout bar) {
		for (int i = 0; i < LETTERS.length(); i++) {
			TextView letter = new TextView(this);
			letter.setText(LETTERS.substring(i, i + 1));
			letter.setTextSize(11);
			letter.setTextColor(0xFF058ABD);
			letter.setGravity(Gravity.CENTER);
			bar.addView(letter, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		final CityIndexListener indexListener = new CityIndexListener(this);
		bar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
					indexing = true;
					// getY is a float, so this is the touch's share of the bar's height times 24:
					// on a 480-pixel bar y = 100 gives 100 / 480 * 24 = 5, "E"; a drag past either
					// end yields an index outside 0..23 and is ignored.
					int i = (int) (event.getY() / bar.getHeight() * LETTERS.length());
					if (i >= 0 && i < LETTERS.length()) {
						indexListener.onIndexSelected(LETTERS.substring(i, i + 1));
					}
				}
				// Returning true keeps the bar receiving the move events of the same gesture.
				return true;
			}
		});
	}

	/** Initial letters of a name (first letter of each Chinese character, from its GB2312 code). */
	static String initialOf(String name) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// ASCII letters count as their own upper-case initial; digits, spaces and punctuation
			// add nothing.
			if (c < 128) {
				if (Character.isLetter(c)) {
					sb.append(Character.toUpperCase(c));
				}
				continue;
			}
			try {
				byte[] b = String.valueOf(c).getBytes("GB2312");
				if (b.length == 2) {
					// A two-byte GB2312 code gives row and column by subtracting 160 from each
					// byte, joined as row * 100 + column: bytes 0xB0 0xA1 give 16 * 100 + 1 =
					// 1601, the first bound, so "A"; codes below 1601 or from 5590 up fall in no
					// range and add nothing.
					int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
					for (int j = 0; j < GB_LETTERS.length(); j++) {
						if (code >= GB_BOUNDS[j] && code < GB_BOUNDS[j + 1]) {
							sb.append(GB_LETTERS.charAt(j));
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A name that yields no letters gets "#", which files it with the header group in the
		// index.
		return sb.length() > 0 ? sb.toString() : "#";
	}
}
