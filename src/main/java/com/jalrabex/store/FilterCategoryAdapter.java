package com.jalrabex.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalrabex.store.models.DataModelCategory;

/**
 * Categories as groups, their subcategories as children.
 */
public class FilterCategoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    private DataModelCategory dataModelCategory;

    public FilterCategoryAdapter(Context context, DataModelCategory dataModelCategory) {
        this.context = context;
        this.dataModelCategory = dataModelCategory;
    }

    @Override
    public int getGroupCount() {
        return dataModelCategory.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each subcategory list is read as it is, and every call re-reads the model.
        return dataModelCategory.getData().get(groupPosition).getSubcat().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataModelCategory.getData().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataModelCategory.getData().get(groupPosition).getSubcat().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds is false. Child ids repeat across groups and change
        // whenever the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, MyConfig.capitalizeWord(dataModelCategory.getData().get(groupPosition).getCat_name()));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(convertView, parent, MyConfig.capitalizeWord(dataModelCategory.getData().get(groupPosition).getSubcat().get(childPosition).getSubcat_name()));
    }

    /**
     * A new view is inflated only when there is none to reuse; the text is set on every call, so
     * reused views show the right name.
     */
    private View text(View convertView, ViewGroup parent, String text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_filter_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvFilterItemText)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child-click callback to fire.
        return true;
    }
}
