/*
 * Holds one contact's display fields and derives the letter used to group it in the sectioned
 * contact list.
 */
package app.contacts.list;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public final class ContactItem {

	public String avatarUrl;
	public String companyName;
	public String userId;
	public String username;

	// Chinese names are indexed by the first letter of their pinyin, other letters by themselves, the rest by "#"
	public final String getIndexLetter() {
		String letter = "#";

		final String s = this.username;
		if (s != null && !s.isEmpty()) {
			final char char0 = s.charAt(0);
			// U+4E00 to U+9FA5 is the common CJK ideograph block. pinyin4j returns uppercase
			// readings without tones, and the first letter of the first reading is used, so a
			// character read first as "ZHANG" gives "Z". Any exception gives "#".
			if (char0 >= '\u4e00' && char0 <= '\u9fa5') {
				try {
					final HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
					pinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
					pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
					pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
					final String[] hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(char0, pinyinFormat);
					if (hanyuPinyinStringArray.length > 0) {
						letter = hanyuPinyinStringArray[0].substring(0, 1);
					}
				}
				catch (Exception exception) {
					exception.printStackTrace();
					letter = "#";
				}
			}
			else if (Character.isLetter(char0)) {
				// Other letters are upper-cased, so "a" gives "A". The result is never empty.
				letter = Character.toString(char0).toUpperCase();
			}
			else {
				letter = "#";
			}
		}
		return letter;
	}
}
