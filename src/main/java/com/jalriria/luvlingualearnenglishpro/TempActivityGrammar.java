package com.jalriria.luvlingualearnenglishpro;

// XMenuGrammarX stores the chosen child title under key_ctxg.
public class TempActivityGrammar extends PlainScreen { { setKey = R.string.key_ctxg; } }
