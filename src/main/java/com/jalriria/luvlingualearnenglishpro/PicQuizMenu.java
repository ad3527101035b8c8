package com.jalriria.luvlingualearnenglishpro;

/** The picture quizzes' set list: the same screen as MultiMenu. */
public class PicQuizMenu extends MultiMenu {
}
