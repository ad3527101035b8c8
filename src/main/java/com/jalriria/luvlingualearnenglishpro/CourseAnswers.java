package com.jalriria.luvlingualearnenglishpro;

/**
 * The end of a course lesson: the score, then each question with its right answer and the answer
 * given, shown as QuizAnswers shows a quiz's (CourseQuiz hands over the same extras).
 */
public class CourseAnswers extends QuizAnswers {
}
