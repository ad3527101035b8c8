package com.jalriria.luvlingualearnenglishpro;

// XMenuGrammarX stores no set for it.
public class QuizGrammar extends PlainScreen {}
