/*
 * Adapts a list of MenuItem to cells of the grid_course_item layout. getView inflates a cell once,
 * then sizes its icon to three quarters of cellSize and sets the text size and the asset font. On
 * every call it binds the item's circle and icon drawables by name, along with its title, score
 * text and gem. The list is held by reference, so edits to it show on the next layout.
 */
package core.common.app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.luvlingualearnenglishpro.R;

import java.util.ArrayList;

/**
 * Grid of the quiz and course menus: each cell shows its circle and icon, its title, its score
 * text and its gem. Languages with their own script (ownFont 1) keep the system font.
 */
public class QuizGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MenuItem> items;
    private int cellSize;
    private Typeface font;
    private boolean largeLayout;

    public QuizGridAdapter(Context context, ArrayList<MenuItem> items, int cellSize, int ownFont,
                           boolean allOpen, boolean largeLayout, int category, String quizMode) {
        this.context = context;
        this.items = items;
        this.cellSize = cellSize;
        this.largeLayout = largeLayout;
        // Only ownFont 0 loads the asset font. Any other value leaves font null, and getView then
        // keeps the layout's own font.
        if (ownFont == 0) {
            font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.myfont));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // holds.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item = items.get(position);
        // Sizing, text size and font are set only on a fresh cell. A recycled convertView already
        // carries them, and cellSize is fixed for the adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_course_item, null);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.iIcon);
            // Integer arithmetic: a cellSize of 150 gives 150*3=450, and 450/4 gives a 112 pixel
            // icon.
            iconView.getLayoutParams().height = cellSize * 3 / 4;
            iconView.getLayoutParams().width = cellSize * 3 / 4;
            TextView nameView = (TextView) convertView.findViewById(R.id.tSetName);
            TextView scoreView = (TextView) convertView.findViewById(R.id.tScore);
            // Title and score both get 22 dp on a large layout and 16 dp otherwise.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 22 : 16);
            scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 22 : 16);
            if (font != null) {
                nameView.setTypeface(font);
                scoreView.setTypeface(font);
            }
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iIcon);
        // Drawables are looked up by name on every bind; a name with no drawable gives id 0.
        iconView.setBackgroundResource(context.getResources().getIdentifier(item.background, "drawable", context.getPackageName()));
        iconView.setImageResource(context.getResources().getIdentifier(item.icon, "drawable", context.getPackageName()));
        ((TextView) convertView.findViewById(R.id.tSetName)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tScore)).setText(item.scoreText);
        // A gem id of 0 for an unscored item clears the gem.
        ((ImageView) convertView.findViewById(R.id.iCup)).setImageResource(item.gem);
        return convertView;
    }
}
