/*
 * Hosts the main screen. It swaps fragments in R.id.mainContent as MainViewModel publishes them,
 * and it shows the view model's message ids as toasts. The database update button is shown only
 * while premiumUser is true. The bottom bar picks the product or shopping list view. The floating
 * button launches ScannerActivity for a result once camera permission is held, and a digit-only
 * barcode from that result is handed to the view model. Views are looked up through
 * findViewCached, so setContentView must run in onCreate before the listener and observer setup.
 */
package com.telsatec.isitvegan.presentation.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.libs.bottom_navigation.CustomBottomNavigationView;
import com.telsatec.isitvegan.presentation.scanner.ScannerActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Regex;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;

public final class MainActivity extends AppCompatActivity {
    /**
     * Created on first use. NONE means no locking, which holds here because every shown access
     * comes from main-thread lifecycle and UI callbacks.
     */
    private final Lazy viewModel$delegate;
    /**
     * Maps view ids to views already found. It is created on the first lookup.
     */
    private HashMap viewCache;

    public MainActivity() {
        super();
        // The activity itself owns the view model store and the saved state registry
        final Function0<ViewModelOwner> ownerProducer = new Function0<ViewModelOwner>() {
            @Override
            public ViewModelOwner invoke() {
                return ViewModelOwner.Companion.from(MainActivity.this, MainActivity.this);
            }
        };
        this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModel>() {
            @Override
            public ViewModel invoke() {
                // Koin resolves MainViewModel against this activity's ViewModelStore, so the same
                // instance survives configuration changes.
                return ActivityExtKt.getViewModel(MainActivity.this, null, null, ownerProducer,
                        Reflection.getOrCreateKotlinClass(MainViewModel.class), null);
            }
        });
    }

    private final MainViewModel getViewModel() {
        Lazy delegate = this.viewModel$delegate;
        MainViewModel viewModel = (MainViewModel) delegate.getValue();
        return viewModel;
    }

    /**
     * Returns true whatever happens. commit schedules the transaction rather than running it at
     * once.
     */
    private final boolean replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainContent, fragment);
        transaction.commit();
        return true;
    }

    private final boolean hasCameraPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0;
    }

    private final void startScanner() {
        if (this.hasCameraPermission()) {
            // Request code 0 ties the scan result to the check in onActivityResult.
            this.startActivityForResult(new Intent(this, ScannerActivity.class), 0);
        } else {
            this.requestCameraPermission();
        }

    }

    private final void requestCameraPermission() {
        // Request code 1 is matched in onRequestPermissionsResult, which calls startScanner again
        // once permission is granted.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1);
    }

    private final void setupListeners() {
        ((CustomBottomNavigationView) this.findViewCached(ResourceIds.mainBottomBar)).inflateMenu(R.menu.bottom_menu);
        CustomBottomNavigationView bottomNavigationView = (CustomBottomNavigationView) this.findViewCached(ResourceIds.mainBottomBar);
        BottomNavigationView.OnNavigationItemSelectedListener itemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem menuItem) {
                // Returning true for every item marks it as selected. Ids other than the two cases
                // change nothing.
                switch (menuItem.getItemId()) {
                    case R.id.actionCheck:
                        getViewModel().showProductList();
                        break;
                    case R.id.actionShoppingList:
                        getViewModel().showShoppingList();
                }

                return true;
            }
        };
        bottomNavigationView.setOnNavigationItemSelectedListener(itemSelectedListener);
        // Hide the scan button and the bottom bar while the keyboard is open
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public final void onVisibilityChanged(boolean isOpen) {
                int visibility;
                FloatingActionButton floatingActionButton;
                CustomBottomNavigationView bottomBar;
                if (isOpen) {
                    // 8 and 0 are View.GONE and View.VISIBLE. GONE also frees the space the views
                    // take up.
                    visibility = 8;
                    floatingActionButton = (FloatingActionButton) MainActivity.this.findViewCached(ResourceIds.mainFloatingActionButton);
                    floatingActionButton.setVisibility(visibility);
                    bottomBar = (CustomBottomNavigationView) MainActivity.this.findViewCached(ResourceIds.mainBottomBar);
                    bottomBar.setVisibility(visibility);
                } else {
                    visibility = 0;
                    floatingActionButton = (FloatingActionButton) MainActivity.this.findViewCached(ResourceIds.mainFloatingActionButton);
                    floatingActionButton.setVisibility(visibility);
                    bottomBar = (CustomBottomNavigationView) MainActivity.this.findViewCached(ResourceIds.mainBottomBar);
                    bottomBar.setVisibility(visibility);
                }

            }
        });
        ((FloatingActionButton) this.findViewCached(ResourceIds.mainFloatingActionButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.startScanner();
            }
        });
        ((ImageView) this.findViewCached(ResourceIds.mainUpdateLocalDatabaseButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getViewModel().updateLocalDatabase();
            }
        });
    }

    /**
     * Observers follow this activity's lifecycle, and each gets the current value when registered.
     * The view model's initial fragment is therefore placed right away, while messageResId, which
     * starts empty, shows no toast.
     */
    private final void observeViewModel() {
        this.getViewModel().getCurrentFragment().observe(this, new Observer<Fragment>() {
            @Override
            public final void onChanged(Fragment fragment) {
                MainActivity.this.replaceFragment(fragment);
            }
        });
        this.getViewModel().getMessageResId().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer it) {
                // it is a string resource id, so makeText looks up the text itself.
                Toast.makeText(MainActivity.this, it, Toast.LENGTH_SHORT).show();
            }
        });
        this.getViewModel().getPremiumUser().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                ImageView button = (ImageView) MainActivity.this.findViewCached(ResourceIds.mainUpdateLocalDatabaseButton);
                // premiumUser starts without a value, so the button keeps its layout visibility
                // until the premium check answers.
                button.setVisibility(it ? 0 : 8);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the two setup calls, or findViewCached would store null for every id.
        this.setContentView(R.layout.activity_main);
        this.setupListeners();
        this.observeViewModel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled scan or any other request code is ignored.
        if (requestCode == 0 && resultCode == -1) {
            String barcode;
            if (data != null) {
                barcode = data.getStringExtra("product_code");
            } else {
                barcode = null;
            }

            String barcodeNotNull = barcode;
            // Only digit-only barcodes are accepted
            if (barcode != null && (new Regex("^[0-9]+$")).matches(barcodeNotNull)) {
                this.getViewModel().scanBarcode(barcodeNotNull);
            } else {
                Toast.makeText(this, this.getString(R.string.product_detail_fail_read), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty, so its length is checked before index 0 is read. A value of 0
        // there means the permission was granted.
        if (requestCode == 1 && !(grantResults.length == 0) && grantResults[0] == 0) {
            this.startScanner();
        }

    }

    /**
     * A missing view is stored as null, so later calls miss the cache and search again. Entries
     * are never removed, which relies on the layout being set only once in onCreate.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
