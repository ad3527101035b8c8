package com.jalriria.luvlingualearnenglishpro;

// GamesMenu stores .ZPhraseQuiz under key_qc and the score key sp_keyphq under key_qs, which is not shown.
public class ZPhraseQuizMenu extends PlainScreen {}
