package com.jalriria.luvlingualearnenglishpro;

// GamesMenu stores .ZPhraseQuiz under key_qc and sp_keyphq under key_qs.
public class ZPhraseQuizMenu extends PlainScreen { { setKey = R.string.key_qs; } }
