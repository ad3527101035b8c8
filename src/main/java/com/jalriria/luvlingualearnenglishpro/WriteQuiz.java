package com.jalriria.luvlingualearnenglishpro;

// Named by key_qc; its caller stores key_qs and passes SET_NO.
public class WriteQuiz extends PlainScreen { { setKey = R.string.key_qs; } }
