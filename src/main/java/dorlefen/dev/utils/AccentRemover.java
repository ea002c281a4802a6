/*
 * NFD splits each accented letter into a base letter plus combining marks, and the regex deletes
 * the marks. For example, Ещё becomes Еще, as the handbook's vclean column shows.
 */
package dorlefen.dev.utils;

import java.text.Normalizer;

/**
 * Strips diacritics, so that text can be searched without them; đ, which does not decompose,
 * becomes d.
 */
public class AccentRemover {

	public static String removeAccent(String s) {
		String stripped = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
		return stripped.replace('đ', 'd').replace('Đ', 'D');
	}
}
