/*
 * Shows FeatureFlag notification settings as rows with a name and a switch, and writes the user's
 * choices back into the flags. The list is the caller's, held by reference, so each change lands
 * in the caller's objects. A flag can be locked through isDisabled, separate from its on or off
 * value; locked rows show a faded, inactive switch and ignore row taps. Switch changes and row
 * taps reach a listener built in onCreateViewHolder, which updates the list and, for row taps,
 * rebinds the row.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.rewards.model.FeatureFlag;

import com.zaldalor.childrensorchard.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsAdapter extends RecyclerView.Adapter<NotificationSettingsAdapter.NotificationViewHolder> {
    LayoutInflater inflater;
    List<FeatureFlag> items = new ArrayList<>();

    public NotificationSettingsAdapter(Context context, List<FeatureFlag> items) {
        // Holds the caller's list by reference; switch and row taps change these FeatureFlag
        // objects in place.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        FeatureFlag notification = items.get(position);
        holder.nameText.setText(notification.getName());
        holder.enableSwitch.setChecked(notification.isEnabled());

        // isDisabled marks a flag the user may not change, while isEnabled is its on or off value.
        // Such a switch is faded and made non-interactive, and the fade through setAlpha is
        // applied only on API levels above 22.
        if(notification.isDisabled()){
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                holder.enableSwitch.setAlpha(0.6f);
            }
            holder.enableSwitch.setEnabled(false);

        }else {
            // Turns the switch back on for a recycled row that last showed a locked flag.
            holder.enableSwitch.setEnabled(true);
        }

        holder.itemView.setTag(notification);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_brand_notification, parent, false);
        NotificationViewHolder viewHolder = new NotificationViewHolder(view, new NotificationListener() {
            @Override
            public void onCommunicationSettingCheckBoxClicked(boolean enable, int position) {
                // Both branches store the switch's new state, so the flag simply follows the
                // switch.
                if (enable) {
                    items.get(position).setEnabled(enable);
                } else {
                    items.get(position).setEnabled(enable);
                }
            }

            @Override
            public void onCommunicationSettingItemClicked(boolean enable,int position) {
                Log.e("enabled",String.valueOf(items.get(0).isEnabled()));
                // Row taps leave locked flags untouched. For an open flag the value passed in is
                // the one read at tap time, so true becomes false, and notifyItemChanged rebinds
                // the row so the switch shows the new value.
                if (!items.get(position).isDisabled()) {
                    if (enable) {
                        items.get(position).setEnabled(false);
                    } else {
                        items.get(position).setEnabled(true);
                    }
                    notifyItemChanged(position);
                }
            }
        });


        return viewHolder;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        TextView nameText;
        SwitchCompat enableSwitch;
        NotificationListener listener;

        public NotificationViewHolder(View itemView, NotificationListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);

            nameText = (TextView) itemView.findViewById(R.id.recyclerview_brand_notification_name);
            enableSwitch = (SwitchCompat) itemView.findViewById(R.id.recyclerview_brand_notification_enable_check_box);

            enableSwitch.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Passes the flag's current enabled value, which the listener then inverts.
            listener.onCommunicationSettingItemClicked(items.get(getAdapterPosition()).isEnabled(), getAdapterPosition());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCommunicationSettingCheckBoxClicked(isChecked, getAdapterPosition());
        }
    }

    public interface NotificationListener {
        void onCommunicationSettingCheckBoxClicked(boolean enable, int position);

        void onCommunicationSettingItemClicked(boolean enable, int position);
    }
}
