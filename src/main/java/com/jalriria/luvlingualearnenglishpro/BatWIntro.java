package com.jalriria.luvlingualearnenglishpro;

// GamesMenu stores no set.
public class BatWIntro extends PlainScreen {}
