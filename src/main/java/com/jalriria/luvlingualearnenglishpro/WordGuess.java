package com.jalriria.luvlingualearnenglishpro;

// GamesMenu stores the level under key_qt.
public class WordGuess extends PlainScreen { { setKey = R.string.key_qt; } }
