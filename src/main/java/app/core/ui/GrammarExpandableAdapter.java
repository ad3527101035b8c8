/*
 * Feeds an expandable list: group rows come straight from parentTitles, and each group's title
 * indexes three parallel child lists of titles, scores and lock flags. Rows are recycled, so every
 * view call rewrites the font, size, text and image it sets.
 */
package app.core.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.luvlingualearnenglishpro.AppUtils;
import com.jalriria.luvlingualearnenglishpro.R;

import java.util.HashMap;
import java.util.List;

/**
 * Groups and children of XMenuGrammarX. The child maps are keyed by group title. A child shows
 * its title and either a lock (lock "0" without the full version) or the gem of its hex score.
 */
public class GrammarExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private String[] parentTitles;
	private HashMap<String, List<String>> childTitles, childScores, childLocks;
	private int columnWidth;
	private boolean plusUser, largeLayout;
	private Typeface font;

	public GrammarExpandableAdapter(Context context, String[] parentTitles, HashMap<String, List<String>> childTitles,
			HashMap<String, List<String>> childScores, HashMap<String, List<String>> childLocks,
			int columnWidth, boolean plusUser, boolean largeLayout) {
		this.context = context;
		this.parentTitles = parentTitles;
		this.childTitles = childTitles;
		this.childScores = childScores;
		this.childLocks = childLocks;
		this.columnWidth = columnWidth;
		this.plusUser = plusUser;
		this.largeLayout = largeLayout;
		// The font is loaded once here and shared by every row rather than loaded again on each
		// view call.
		font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.myfont));
	}

	@Override
	public int getGroupCount() {
		return parentTitles.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every parent title must be a key of childTitles, or this throws a NullPointerException;
		// the same holds for childScores and childLocks in getChildView.
		return childTitles.get(parentTitles[groupPosition]).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentTitles[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childTitles.get(parentTitles[groupPosition]).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; hasStableIds returns false, so the list does not rely on
		// them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.exp_grammar_group, null);
		}
		TextView tGroup = (TextView) convertView.findViewById(R.id.tGroup);
		tGroup.setTypeface(font);
		// Group titles are 30 dip on the large layout and 22 otherwise.
		tGroup.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 30 : 22);
		tGroup.setText(parentTitles[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.exp_grammar_child, null);
		}
		String parentTitle = parentTitles[groupPosition];
		TextView tChild = (TextView) convertView.findViewById(R.id.tChild);
		ImageView iCup = (ImageView) convertView.findViewById(R.id.iCup);
		// The cup is a square half a column wide: a columnWidth of 200 px gives a 100 px icon.
		iCup.getLayoutParams().width = columnWidth / 2;
		iCup.getLayoutParams().height = columnWidth / 2;
		tChild.setTypeface(font);
		// Child titles use 26 or 18 dip by the same layout flag.
		tChild.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 26 : 18);
		tChild.setText(childTitles.get(parentTitle).get(childPosition));
		// The score and lock lists must be as long as the group's title list, since the child
		// position indexes all three; when plusUser is true the lock never shows, and a score that
		// is not hex text throws NumberFormatException.
		if (childLocks.get(parentTitle).get(childPosition).equals("0") && !plusUser) {
			iCup.setImageResource(R.drawable.i_lock100);
		} else {
			// Scores are hex text, e.g. "64" is 100; a score of 0 shows no gem.
			iCup.setImageResource(AppUtils.getCupResource(Integer.parseInt(childScores.get(parentTitle).get(childPosition), 16)));
		}
		return convertView;
	}
}
