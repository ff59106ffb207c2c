/*
 * Shows a searchable list of states or provinces for a country inside an alert. showStateList
 * builds the views, then either requests states using the profile's auth key and the country code,
 * or re-renders the cached list. StatesRequestPresenter answers through the StateListView methods,
 * and onStatesLoadSuccess leads to showStates. Typing in the search box filters the adapter, and
 * the StateSelectionListener given at construction goes to each adapter. Keeping one object
 * between calls lets states and countryCode serve as a cache.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StateListAdapter;
import app.api.presenter.StatesRequestPresenter;
import app.callbacks.StateSelectionListener;
import app.presenter.contract2.StatesListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.StateInfo;
import app.rewards.model.UserProfile;
import app.callback.StateListView;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.response.StatesRequest;

import java.util.ArrayList;
import java.util.List;

public class StateListDialog extends ContextWrapper implements StateListView{

    private RecyclerView stateList;
    /**
     * Cache of the last loaded list. It is replaced by an empty list when a new request starts,
     * then set again by showStates.
     */
    private List<StateInfo> states;
    private LinearLayout progressLayout;
    private EditText searchBox;
    private AlertDialog dialog;
    private StatesListener stateRequest;
    /**
     * Country the cached states belong to; null until the first showStateList call.
     */
    private String countryCode;
    private StateListAdapter stateAdapter;
    private StateSelectionListener listener;

    public StateListDialog(Context context,StateSelectionListener listener) {
        super(context);
        this.states = new ArrayList<>();
        this.listener = listener;

    }

    public void dismiss(){
        dialog.dismiss();
    }
    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo error) {

    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo error) {

    }

    @Override
    public void onStatesLoadSuccess(List<StateInfo> states) {
       showStates(states);
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public AlertDialog showStateList(UserProfile profile, String countryCode){

        dialog = new AlertDialog.Builder(this).setTitle("Choose State/Province").create();
        View view = View.inflate(this,R.layout.dialog_state_option,null);
        searchBox = (EditText) view.findViewById(R.id.dialog_state_option_search);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence input, int start, int before, int count) {
                // Backspacing one character gives before 1 and count 0, so this branch runs;
                // typing one character gives before 0 and count 1, so it does not.
                if(count < before){
                    // We're deleting char so we need to reset the adapter data
                    stateAdapter.resetData();
                }

                // stateAdapter is created in showStates, which also sets the search box visible.
                stateAdapter.getFilter().filter(input.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        stateList = (RecyclerView) view.findViewById(R.id.dialog_state_option_recyclerview);
        progressLayout = (LinearLayout) view.findViewById(R.id.dialog_state_option_progress_layout);
        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StateListDialog.this.dialog.dismiss();
            }
        });
        // Requests again when nothing was loaded before, when the country differs, or when the
        // cache is empty. For example, "us" after a loaded "US" reuses the cache, while "CA" after
        // "US" fetches again.
        if(this.countryCode == null || !this.countryCode.equalsIgnoreCase(countryCode) || this.states.isEmpty() ) {
            this.countryCode = countryCode;
            // Emptied before the request, so a pending or failed load leaves no states of the
            // previous country to be reused.
            this.states = new ArrayList<>();
            stateRequest = new StatesRequestPresenter(this);
            // The presenter is given this object, so it reports back through these StateListView
            // methods.
            stateRequest.request(new StatesRequest(profile.getAuth_key(),countryCode));
        }else {
            showStates(this.states);
        }
        return dialog;
    }

    private void showStates(List<StateInfo> states){
        // Storing the list here fills the cache that showStateList checks.
        this.states = states;
        progressLayout.setVisibility(View.GONE);
        searchBox.setVisibility(View.VISIBLE);
        stateList.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(StateListDialog.this);
        stateList.setHasFixedSize(true);
        stateList.setLayoutManager(mLayoutManager);
        stateList.setItemAnimator(new DefaultItemAnimator());
        // The theme-aware getDrawable overload exists only from API 21 (LOLLIPOP); older versions
        // use the one-argument form.
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.divider,getTheme()):getResources().getDrawable(R.drawable.divider);
        stateList.addItemDecoration(new CustomDivider(drawable, true,true));
        stateAdapter = new StateListAdapter(StateListDialog.this,states,listener);
        stateList.setAdapter(stateAdapter);
    }
}
