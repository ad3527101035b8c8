package com.jalriria.luvlingualearnenglishpro;

// XMenuGrammarX stores no set for it.
public class PopupMessageScore0 extends PlainScreen {}
