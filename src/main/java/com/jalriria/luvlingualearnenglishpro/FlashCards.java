package com.jalriria.luvlingualearnenglishpro;

// Named by key_qc; its caller passes SET_NO (and may pass the set's name). key_qs holds a score key, not shown.
public class FlashCards extends PlainScreen {}
