package com.jalriria.luvlingualearnenglishpro;

// XMenuQuizAlphabet passes SET_NO.
public class XQuizAlphabet1 extends PlainScreen {}
