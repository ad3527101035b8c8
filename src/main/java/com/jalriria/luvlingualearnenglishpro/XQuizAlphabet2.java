package com.jalriria.luvlingualearnenglishpro;

// XMenuQuizAlphabet passes SET_NO and the set name.
public class XQuizAlphabet2 extends PlainScreen {}
