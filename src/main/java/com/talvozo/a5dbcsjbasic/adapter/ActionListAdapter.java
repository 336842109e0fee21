/*
 * Shows a list of actions as a RecyclerView of icon rows. Each row is inflated from the
 * item_operation layout, its ViewHolder looks up the action_item image once, and binding puts the
 * icon resource of the action at that position into it; the row count always follows the current
 * size of the list.
 */
package com.talvozo.a5dbcsjbasic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.model.action.Action;

import java.util.List;

public class ActionListAdapter extends RecyclerView.Adapter<ActionListAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy, so changes made to it affect counts and binds done
     * after them.
     */
    private final List<Action> actions;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates against the parent to get its layout params but with attach false, since
        // RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_operation, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…operation, parent, false)");
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.actions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Set on every bind so a reused holder shows its icon whatever visibility it held before.
        viewHolder.getIcon().setVisibility(View.VISIBLE);
        viewHolder.getIcon().setImageResource(((Action) this.actions.get(position)).getIconRes());
    }

    public ActionListAdapter(List<? extends Action> list) {
        Intrinsics.checkNotNullParameter(list, "actionList");
        this.actions = (List<Action>) list;
    }

    public static final class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        private final ImageView icon;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            ImageView imageView = view.findViewById(R.id.action_item);
            Intrinsics.checkNotNullExpressionValue(imageView, "view.action_item");
            this.icon = imageView;
        }

        public final ImageView getIcon() {
            return this.icon;
        }
    }
}
