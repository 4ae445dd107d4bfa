/*
 * The static initializer reads the hundred ee_N constants by reflection and builds a code-to-name
 * map and one regex that alternates all codes. getSmiledText then scans text with that regex and
 * lays an ImageSpan over each match whose drawable exists, while containsKey checks a single whole
 * code against the map.
 */
package com.game.hl.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji: the text codes ee_1..ee_100 (e.g. "[):]") shown as the drawables of the same names
 * (R.drawable.ee_N) through ImageSpans.
 */
public class SmileUtils {
	/**
	 * The static block finds these fields by the names ee_1 to ee_100, so each must stay public
	 * and static with that exact name; a missing or renamed one throws while the class loads.
	 */
	public static final String ee_1 = "[):]";
	public static final String ee_2 = "[:D]";
	public static final String ee_3 = "[;)]";
	public static final String ee_4 = "[:-o]";
	public static final String ee_5 = "[:p]";
	public static final String ee_6 = "[(H)]";
	public static final String ee_7 = "[:@]";
	public static final String ee_8 = "[:s]";
	public static final String ee_9 = "[:$]";
	public static final String ee_10 = "[:(]";
	public static final String ee_11 = "[:'(]";
	public static final String ee_12 = "[:|]";
	public static final String ee_13 = "[(a)]";
	public static final String ee_14 = "[8o|]";
	public static final String ee_15 = "[8-|]";
	public static final String ee_16 = "[+o(]";
	public static final String ee_17 = "[<o)]";
	public static final String ee_18 = "[|-)]";
	public static final String ee_19 = "[*-)]";
	public static final String ee_20 = "[:-#]";
	public static final String ee_21 = "[:-*]";
	public static final String ee_22 = "[^o)]";
	public static final String ee_23 = "[8-)]";
	public static final String ee_24 = "[(|)]";
	public static final String ee_25 = "[(u)]";
	public static final String ee_26 = "[(S)]";
	public static final String ee_27 = "[(*)]";
	public static final String ee_28 = "[(#)]";
	public static final String ee_29 = "[(R)]";
	public static final String ee_30 = "[({)]";
	public static final String ee_31 = "[(})]";
	public static final String ee_32 = "[(k)]";
	public static final String ee_33 = "[(F)]";
	public static final String ee_34 = "[(W)]";
	public static final String ee_35 = "[(D)]";
	public static final String ee_36 = "[e36]";
	public static final String ee_37 = "[e37]";
	public static final String ee_38 = "[e38]";
	public static final String ee_39 = "[e39]";
	public static final String ee_40 = "[e40]";
	public static final String ee_41 = "[e41]";
	public static final String ee_42 = "[e42]";
	public static final String ee_43 = "[e43]";
	public static final String ee_44 = "[e44]";
	public static final String ee_45 = "[e45]";
	public static final String ee_46 = "[e46]";
	public static final String ee_47 = "[e47]";
	public static final String ee_48 = "[e48]";
	public static final String ee_49 = "[e49]";
	public static final String ee_50 = "[e50]";
	public static final String ee_51 = "[e51]";
	public static final String ee_52 = "[e52]";
	public static final String ee_53 = "[e53]";
	public static final String ee_54 = "[e54]";
	public static final String ee_55 = "[e55]";
	public static final String ee_56 = "[e56]";
	public static final String ee_57 = "[e57]";
	public static final String ee_58 = "[e58]";
	public static final String ee_59 = "[e59]";
	public static final String ee_60 = "[e60]";
	public static final String ee_61 = "[e61]";
	public static final String ee_62 = "[e62]";
	public static final String ee_63 = "[e63]";
	public static final String ee_64 = "[e64]";
	public static final String ee_65 = "[e65]";
	public static final String ee_66 = "[e66]";
	public static final String ee_67 = "[e67]";
	public static final String ee_68 = "[e68]";
	public static final String ee_69 = "[e69]";
	public static final String ee_70 = "[e70]";
	public static final String ee_71 = "[e71]";
	public static final String ee_72 = "[e72]";
	public static final String ee_73 = "[e73]";
	public static final String ee_74 = "[e74]";
	public static final String ee_75 = "[e75]";
	public static final String ee_76 = "[e76]";
	public static final String ee_77 = "[e77]";
	public static final String ee_78 = "[e78]";
	public static final String ee_79 = "[e79]";
	public static final String ee_80 = "[e80]";
	public static final String ee_81 = "[e81]";
	public static final String ee_82 = "[e82]";
	public static final String ee_83 = "[e83]";
	public static final String ee_84 = "[e84]";
	public static final String ee_85 = "[e85]";
	public static final String ee_86 = "[e86]";
	public static final String ee_87 = "[e87]";
	public static final String ee_88 = "[e88]";
	public static final String ee_89 = "[e89]";
	public static final String ee_90 = "[e90]";
	public static final String ee_91 = "[e91]";
	public static final String ee_92 = "[e92]";
	public static final String ee_93 = "[e93]";
	public static final String ee_94 = "[e94]";
	public static final String ee_95 = "[e95]";
	public static final String ee_96 = "[e96]";
	public static final String ee_97 = "[e97]";
	public static final String ee_98 = "[e98]";
	public static final String ee_99 = "[e99]";
	/**
	 * The loop bound of 100 in the static block has to match the last constant here; more
	 * constants are ignored unless the bound grows.
	 */
	public static final String ee_100 = "[e100]";

	/** code -> drawable name. */
	private static final Map<String, String> emoticons = new HashMap<String, String>();
	/**
	 * Matches any code literally and is built once in the static block.
	 */
	private static final Pattern pattern;

	static {
		List<String> codes = new ArrayList<String>();
		for (int i = 1; i <= 100; i++) {
			try {
				// get(null) works because the field is static; getField only sees public fields.
				String code = (String) SmileUtils.class.getField("ee_" + i).get(null);
				// The field name doubles as the drawable name, so ee_7's code resolves to
				// R.drawable.ee_7 through getIdentifier.
				emoticons.put(code, "ee_" + i);
				codes.add(code);
			} catch (Exception e) {
				// Any reflection failure stops class loading rather than leaving a partial table.
				throw new IllegalStateException(e);
			}
		}
		// Longest codes first, so a code never matches only the start of a longer one.
		Collections.sort(codes, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// Sorts by descending length. Collections.sort is stable, so codes of equal length
				// keep their field order.
				return b.length() - a.length();
			}
		});
		StringBuilder regex = new StringBuilder();
		for (String code : codes) {
			if (regex.length() > 0) {
				regex.append('|');
			}
			// Codes contain regex metacharacters such as [ ( ) | * $ ^. Quoting makes each match
			// literally, so "[(H)]" is not read as a character class.
			regex.append(Pattern.quote(code));
		}
		pattern = Pattern.compile(regex.toString());
	}

	/**
	 * Only a whole code matches, e.g. "[:D]" is true but ":D" is false.
	 */
	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}

	/** text with every known code replaced by its picture, drawn 20dp square. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// A null text gives an empty Spannable instead of failing.
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
		// This is 20dp in pixels, truncated: density 1.5 gives 30, density 2 gives 40.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher matcher = pattern.matcher(spannable);
		// find resumes after the previous match, so matches never overlap.
		while (matcher.find()) {
			// A range already carrying an ImageSpan is skipped, so passing text that was already
			// converted does not stack a second picture.
			if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
				continue;
			}
			// The drawable is resolved by name at run time. A result of 0 means no drawable has
			// that name, and the code then stays as plain text.
			int resId = context.getResources().getIdentifier(emoticons.get(matcher.group()), "drawable",
					context.getPackageName());
			if (resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				// ImageSpan draws with the drawable's bounds, so they must be set or the picture
				// has no size.
				drawable.setBounds(0, 0, size, size);
				// ALIGN_BOTTOM puts the picture on the line's bottom, and exclusive ends keep text
				// typed next to it outside the span.
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
