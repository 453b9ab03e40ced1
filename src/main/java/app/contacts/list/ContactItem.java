package app.contacts.list;

import app.callbacks.PinyinFormat;
import app.pinyin.PinyinUtil;
import app.pinyin.format.PinyinConstants;

public final class ContactItem {

	public String avatarUrl;
	public String companyName;
	public String userId;
	public String username;

	// Chinese names are indexed by the first letter of their pinyin, other letters by themselves, the rest by "#"
	public final String getIndexLetter() {
		// Also returned for a null or empty username.
		String letter = "#";

		final String s = this.username;
		if (s != null && !s.isEmpty()) {
			final char char0 = s.charAt(0);
			// Range of common CJK unified ideographs.
			if (char0 >= '\u4e00' && char0 <= '\u9fa5') {
				try {
					final PinyinFormat pinyinFormat = new PinyinFormat(29);
					pinyinFormat.caseType = PinyinConstants.CASE_TYPE;
					pinyinFormat.toneType = PinyinConstants.TONE_TYPE;
					pinyinFormat.vCharType = PinyinConstants.V_CHAR_TYPE;
					final String[] hanyuPinyinStringArray = PinyinUtil.toHanyuPinyinStringArray(char0, pinyinFormat);
					if (hanyuPinyinStringArray.length > 0) {
						// Takes only the first reading of a character with several.
						letter = hanyuPinyinStringArray[0].substring(0, 1);
					}
				}
				catch (Exception exception) {
					exception.printStackTrace();
					letter = "#";
				}
			}
			else if (Character.isLetter(char0)) {
				// Non-Chinese letters are upper-cased so "a" and "A" share one section.
				letter = Character.toString(char0).toUpperCase();
			}
			else {
				letter = "#";
			}
		}
		return letter;
	}
}
