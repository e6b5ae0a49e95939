package gallatix.qdliehuiapp.liehuiapponandroid.alipay;

/**
 * Alipay's pay result string, "resultStatus={9000};memo={...};result={...}"; parse() reads the
 * status code from it.
 */
public class AlipayResult {
	private String rawResult;
	private String resultStatus;

	public AlipayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		resultStatus = getValue("resultStatus");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	private String getValue(String key) {
		if (rawResult == null)
			return null;
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0)
			return null;
		start += prefix.length();
		int end = rawResult.indexOf("}", start);
		if (end < 0)
			return null;
		return rawResult.substring(start, end);
	}
}
