/*
 * Immutable pair of a favourite's word and its translation, built by FavoritesDb from the applang
 * and lang columns.
 */
package com.jalriria.luvlingualearnenglishpro;

/**
 * A saved favourite: the word in the app language and its translation.
 */
public class QuizCard {

	private String word;
	private String translation;

	public QuizCard(String word, String translation) {
		this.word = word;
		this.translation = translation;
	}

	public String getWord() {
		return word;
	}

	public String getTranslation() {
		return translation;
	}
}
