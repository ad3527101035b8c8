package com.jalriria.luvlingualearnenglishpro;

// QuizGridMenu stores its set under key_qt and passes SET_NO.
public class EasyCourse extends PlainScreen { { setKey = R.string.key_qt; } }
