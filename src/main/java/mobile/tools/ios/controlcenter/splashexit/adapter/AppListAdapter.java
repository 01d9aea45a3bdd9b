/*
 * Fetches a list of promoted apps and shows each one as a row with its name and icon. Tapping a
 * row opens that app's URL through an ACTION_VIEW intent. The row layout is chosen once from
 * exitMode when the adapter is built. The adapter and its rows share one list, so the position
 * read at tap time always indexes the current contents, including after resetAppList swaps them.
 */
package mobile.tools.ios.controlcenter.splashexit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.splashexit.model.AppList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    LayoutInflater inflater;

    ArrayList<AppList> appList = new ArrayList<>();
    Context context;

    boolean exitMode;
    View currentView;

    public AppListAdapter(Context context, ArrayList<AppList> appList, boolean exitMode) {
        this.context = context;
        // The caller's list object is kept, not copied, so resetAppList later clears and refills
        // the same list the caller still holds.
        this.appList = appList;
        inflater = LayoutInflater.from(context);
        this.exitMode = exitMode;
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.nameText.setText(appList.get(position).getAppName());
        Glide.with(context).load(appList.get(position).getAppImage())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.iconView);

    }

    @Override
    public AppListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // exitMode is fixed in the constructor, so every row of one adapter uses the same layout.
        // Both layouts must define txtName, ivApp and llAppItem, because ViewHolder looks all
        // three up and attaches its listener to llAppItem.
        if(exitMode){
            currentView = inflater.inflate(R.layout.app_list_item_exit, parent, false);

        } else {
            currentView = inflater.inflate(R.layout.app_list_item, parent, false);

        }

        return new ViewHolder(currentView);

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView iconView;
        LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.txtName);
            iconView = (ImageView) itemView.findViewById(R.id.ivApp);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.llAppItem);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked rather than when it was bound,
                    // so the tap opens whichever item sits at that row now.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(getAdapterPosition()).getAppUrl())));
                    }catch (ActivityNotFoundException anf){
                        Toast.makeText(context,"You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    /**
     * Clears before adding, so the list ends up holding exactly resetList. resetList is copied
     * first, so the adapter's own list keeps its items.
     */
    public void resetAppList(ArrayList<AppList> resetList) {
        ArrayList<AppList> items = new ArrayList<>(resetList);
        appList.clear();
        appList.addAll(items);
        notifyDataSetChanged();
    }
}
