package org.cocos2dx.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;

/**
 * Masks the words listed in res/raw/filter_words.txt (one a line), read once on first use.
 */
public class TexasWordsFilter {
	private static List<String> sWords = null;

	/**
	 * Each listed word in text becomes as many '*' as it has characters.
	 */
	public static String getFilterString(String text) {
		if (sWords == null) {
			sWords = readWords();
		}
		for (String word : sWords) {
			text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
		}
		return text;
	}

	private static List<String> readWords() {
		List<String> words = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(AppActivity.getContext().getResources()
				.openRawResource(com.cmge.n.klxzdd.mi.R.raw.filter_words), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					words.add(line.trim());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return words;
	}
}
