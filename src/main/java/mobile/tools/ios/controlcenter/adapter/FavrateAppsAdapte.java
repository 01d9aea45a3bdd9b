/*
 * Backs a list of apps that allows one choice per preference slot. The constructor copies the
 * given apps behind a placeholder row, loads the app already saved for the slot from
 * PreferenceControle and records its row in selectedPosition. getView binds each row's text, icon
 * and checked state, and routes clicks on either the radio or the icon to itemCheckChanged. That
 * method writes the chosen app back to the same slot, closes AllAppsActivity through its static
 * instance when one is set, and redraws the list.
 */
package mobile.tools.ios.controlcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.util.ArrayList;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.objectutils.AppObject;
import mobile.tools.ios.controlcenter.screeens.AllAppsActivity;
import mobile.tools.ios.controlcenter.utils.ApplicationConstants;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;

/**
 * List adapter for picking one app for the given preference slot. Row 0 is always a "no
 * app" entry placed ahead of the apps passed in.
 */
public class FavrateAppsAdapte extends BaseAdapter{
	/* インスタンス変数 */
	private int slot 		= 0;
	/**
	 * This is the row index shown as checked; -1 means no row is checked, which happens when the
	 * saved app matches no row.
	 */
	private int selectedPosition	= -1;
	private Context mContext; // Context
	private ArrayList<AppObject> arrItem; // データ
	private LayoutInflater inflater;
	private PreferenceControle preferenceControle;
	/**
	 * Read from the slot's preference at construction; it stays null for an unmapped slot or when
	 * the getter returns null.
	 */
	private AppObject savedApp;
	
	
	
	public FavrateAppsAdapte(Context context, ArrayList<AppObject> arrItem, int slot) {
		
		mContext = context;
		// A new list is built, so the caller's list does not gain the placeholder; the AppObject
		// entries are shared, though, so their check flags change for the caller too.
		this.arrItem = new ArrayList<AppObject>();
		AppObject placeholder 		= new AppObject(false, ApplicationConstants.NON_APP, ApplicationConstants.NON_APP, 0);
		this.arrItem.add(placeholder);
		this.arrItem.addAll(arrItem);
		inflater 			= LayoutInflater.from(context);
		this.slot 			= slot;
		preferenceControle	= new PreferenceControle(mContext);
		// Only slots 0 to 3 and 21 to 24 map to a preference. Any other value leaves savedApp null,
		// and clicks then save nothing.
		if(this.slot == 0){
			this.savedApp = preferenceControle.getItemAppDataMore1();
		}else if(this.slot == 1){
			this.savedApp = preferenceControle.getItemAppDataMore2();
		}else if(this.slot == 2){
			this.savedApp = preferenceControle.getItemAppDataMore3();
		}else if(this.slot == 3){
			this.savedApp = preferenceControle.getItemAppDataMore4();
		}else if(this.slot == 21){
			this.savedApp = preferenceControle.getItemAppDataMore21();
		}else if(this.slot == 22){
			this.savedApp = preferenceControle.getItemAppDataMore22();
		}else if(this.slot == 23){
			this.savedApp = preferenceControle.getItemAppDataMore23();
		}else if(this.slot == 24){
			this.savedApp = preferenceControle.getItemAppDataMore24();
		}
		if(this.savedApp != null){
			
        	// Matching is by package name, and the first match wins, so a saved entry whose
        	// package name equals NON_APP selects row 0. If nothing matches, selectedPosition
        	// stays -1 and no row is checked.
        	for (AppObject app : this.arrItem) {
        		if(app.getmPacketName().equals(this.savedApp.getmPacketName())){
        			app.setmCheck(true);
        			selectedPosition = this.arrItem.indexOf(app);
        			break;
        		}
			}
			
		}else{
			// With no saved app, the placeholder row becomes the default choice.
			this.arrItem.get(0).setmCheck(true);
			selectedPosition = 0;
		}
	}
	// Viewを取得
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Rows are recycled: a view is inflated only when none is handed back, and its holder is
		// kept in the view tag so later binds skip findViewById.
		if(convertView == null){
			holder 			= new ViewHolder();
			convertView 	= inflater.inflate(R.layout.apps_list_item, parent, false);		
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.cb_item	= (RadioButton) convertView.findViewById(R.id.cb_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		AppObject item 		= arrItem.get(position);
		holder.cb_item.setChecked(item.ismCheck());
		// Row 0 uses fixed text and a fixed icon rather than a package lookup.
		if(position == 0){
			holder.cb_item.setText(ApplicationConstants.NON_APP_TEXT);
			holder.img_icon.setImageResource(R.drawable.ic_non);
		}else{
			
			holder.cb_item.setText(item.getmAppName());
        	try {
        		// If the package is not installed, the exception is only printed, and a recycled
        		// view keeps the icon of the row it showed before.
        		holder.img_icon.setImageDrawable(mContext.getPackageManager().getApplicationIcon(arrItem.get(position).getmPacketName()));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}	
		}
		// selectedPosition starts at the saved row (-1 when the saved app is not listed) and moves
		// to the clicked row; this call sets the checked state the row finally shows.
		holder.cb_item.setChecked(position == selectedPosition);
		// The position is stored on both clickable views because itemCheckChanged reads the row
		// from the clicked view's tag. New listeners replace the old ones on each bind, so a
		// recycled view never acts on a stale row.
		holder.cb_item.setTag(position);
		holder.img_icon.setTag(position);
		holder.cb_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemCheckChanged(v);
			}
		});
		holder.img_icon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						itemCheckChanged(v);
					}
		});
		
		return convertView;
	}
	// 指定したIDのアイテムを取得(今回はpositionと同じ)
	public long getItemId(int position) {
		return position;
	}
	// 指定したIDのアイテムを取得(今回はpositionと同じ)
	public Object getItem(int position) {
		return arrItem.get(position);
	}
	@Override
	public int getCount() {
		return arrItem.size();
	}
	/* ViewHolder */
	private class ViewHolder {
		private RadioButton cb_item;
		private ImageView img_icon;
	}
	private void itemCheckChanged(View v) {
	    // This is set before the save and the redraw so both use the clicked row; for example, a
	    // tap on row 3 stores arrItem.get(3) and makes row 3 the only checked radio.
	    selectedPosition = (Integer) v.getTag();
	    // For an unmapped slot, nothing is saved, but the screen is still closed below.
	    if (this.slot == 0) {
		    preferenceControle.setItemAppDataMore1(arrItem.get(selectedPosition));
		} else if(this.slot == 1){
			 preferenceControle.setItemAppDataMore2(arrItem.get(selectedPosition));
		} else if(this.slot == 2){
			 preferenceControle.setItemAppDataMore3(arrItem.get(selectedPosition));
		}else if(this.slot == 3){
			 preferenceControle.setItemAppDataMore4(arrItem.get(selectedPosition));
		}else if(this.slot == 21){
			 preferenceControle.setItemAppDataMore21(arrItem.get(selectedPosition));
		}else if(this.slot == 22){
			 preferenceControle.setItemAppDataMore22(arrItem.get(selectedPosition));
		}else if(this.slot == 23){
			 preferenceControle.setItemAppDataMore23(arrItem.get(selectedPosition));
		}else if(this.slot == 24){
			 preferenceControle.setItemAppDataMore24(arrItem.get(selectedPosition));
		}
		// The screen is closed with RESULT_OK and an empty Intent, so the result carries no data
		// about the choice.
		if(AllAppsActivity.activity_instance != null){
			AllAppsActivity.activity_instance.setResult(Activity.RESULT_OK, new Intent());
			AllAppsActivity.activity_instance.finish();
		}
	    // This redraws the rows so getView moves the check to selectedPosition; it runs even after
	    // finish() was requested.
	    notifyDataSetChanged();
	}
}
