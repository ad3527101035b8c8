package com.jalriria.luvlingualearnenglishpro;

// MainActivity stores the search title under i_title_search.
public class SearchWord extends PlainScreen { { titleKey = R.string.i_title_search; } }
