/*
 * Builds the three-choice questions of a set from its item maps and holds each one for display.
 * createQuestions copies the item list without the asked item, shuffles it, and puts the item back
 * at a random position among the first three. The first three entries then become the choices, and
 * that position plus one becomes correctIndex. Each map is read by key: the app language code, the
 * learner's language code, "en", "pc" and, for even kinds, "ph". The getters only read what the
 * factory set.
 */
package com.jalriria.luvlingualearnenglishpro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * One three-choice question of a course set: an item's word (text), translation, English word,
 * picture and phonetics, and three choices, each in the app language, the learner's language and
 * phonetics. The item itself sits in slot correctIndex (1 to 3), the same slot in all three.
 */
public class QuizQuestion {

	private String text;
	private String translation;
	private String english;
	private String picture;
	private String phonetic;
	private String correctIndex;
	private String[] choices = new String[3];
	private String[] translatedChoices = new String[3];
	private String[] phoneticChoices = new String[3];

	/**
	 * One question per item, in item order, the other two choices drawn at random from the other
	 * items. Odd kinds are plain courses and read no phonetics; even kinds (kind + 1) read "ph".
	 * Kinds 1 and 2 (the first four items) and 5 and 6 (the last four of an 8-card set) ask about
	 * every item; kinds 3 and 4 ask only about the first two, the only ones of the last four items
	 * that a 6-card set shows.
	 */
	public static ArrayList<QuizQuestion> createQuestions(ArrayList<HashMap<String, String>> items,
			String appLang, String langCode, int kind) {
		// Parity picks phonetics: kind 2 gives 0, so "ph" is read, while kind 3 gives 1 and every
		// phonetic field holds "".
		boolean phonetics = kind % 2 == 0;
		int count = items.size();
		// Kinds 3 and 4 stop at two questions whatever the list size; every other kind asks once
		// per item.
		if (kind == 3 || kind == 4) {
			count = 2;
		}
		Random random = new Random();
		ArrayList<QuizQuestion> questions = new ArrayList<QuizQuestion>();
		for (int i = 0; i < count; i++) {
			// Working on a copy leaves the caller's list untouched. Removing index i first keeps
			// the asked item out of the distractors, so the three choices differ whenever the
			// items differ.
			ArrayList<HashMap<String, String>> others = new ArrayList<HashMap<String, String>>(items);
			others.remove(i);
			Collections.shuffle(others);
			// For example, with items a,b,c,d and i=0, others may shuffle to [d,b,c]. A slot of 1
			// makes it [d,a,b,c], so the choices are d,a,b and correctIndex is "2".
			int slot = random.nextInt(3);
			others.add(slot, items.get(i));
			QuizQuestion question = new QuizQuestion();
			HashMap<String, String> item = items.get(i);
			question.text = item.get(appLang);
			question.translation = item.get(langCode);
			question.english = item.get("en");
			question.picture = item.get("pc");
			question.phonetic = phonetics ? item.get("ph") : "";
			question.correctIndex = String.valueOf(slot + 1);
			// Reading others at 0 to 2 needs a set of at least three items, because after the
			// insert others is as long as items.
			for (int c = 0; c < 3; c++) {
				question.choices[c] = others.get(c).get(appLang);
				question.translatedChoices[c] = others.get(c).get(langCode);
				// All three arrays read the same map at index c, so a choice, its translation and
				// its phonetics stay in one slot.
				question.phoneticChoices[c] = phonetics ? others.get(c).get("ph") : "";
			}
			questions.add(question);
		}
		return questions;
	}

	public String getText() {
		return text;
	}

	public String getTranslation() {
		return translation;
	}

	public String getEnglish() {
		return english;
	}

	public String getPicture() {
		return picture;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public String getCorrectIndex() {
		return correctIndex;
	}

	public String getChoice1() {
		return choices[0];
	}

	public String getChoice2() {
		return choices[1];
	}

	public String getChoice3() {
		return choices[2];
	}

	public String getTranslatedChoice1() {
		return translatedChoices[0];
	}

	public String getTranslatedChoice2() {
		return translatedChoices[1];
	}

	public String getTranslatedChoice3() {
		return translatedChoices[2];
	}

	public String getPhoneticChoice1() {
		return phoneticChoices[0];
	}

	public String getPhoneticChoice2() {
		return phoneticChoices[1];
	}

	public String getPhoneticChoice3() {
		return phoneticChoices[2];
	}
}
