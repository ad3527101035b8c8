/*
 * Binds QuizItem rows to a list: getView inflates or recycles a row and fills icon, circle, name,
 * percent and gem from the item at that position.
 */
package app.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.luvlingualearnenglishpro.R;

import java.util.ArrayList;

/**
 * The rows of XMenuQuizAlphabet: the set's icon on its circle, its name, its percent and its gem.
 */
public class QuizAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<QuizItem> items;
    private final int iconSize;

    public QuizAdapter(Context context, ArrayList<QuizItem> items, int iconSize, boolean premium, String quizType) {
        this.context = context;
        this.items = items;
        this.iconSize = iconSize;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.z_alp_quiz_item, parent, false);
        }
        QuizItem item = items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iIcon);
        // The icon is a square of iconSize pixels on every row.
        icon.getLayoutParams().width = iconSize;
        icon.getLayoutParams().height = iconSize;
        // Drawables are found by name; a name with no drawable gives id 0, which leaves the circle
        // with no background.
        icon.setBackgroundResource(context.getResources().getIdentifier(item.background, "drawable", context.getPackageName()));
        // The icon sits on top of that circle as the image, looked up the same way.
        icon.setImageResource(context.getResources().getIdentifier(item.icon, "drawable", context.getPackageName()));
        ((TextView) convertView.findViewById(R.id.tName)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tPercent)).setText(item.percent);
        ((ImageView) convertView.findViewById(R.id.iGem)).setImageResource(item.getGem());
        return convertView;
    }
}
