/*
 * Drives the main screen. It keeps one instance each of the two fragments and publishes the one to
 * show through currentFragment, starting with productListFragment. On construction it asks
 * PremiumUserCheckUseCase about the signed-in user's email and posts the answer to premiumUser.
 * updateLocalDatabase fetches all remote products and saves them with RxJava, reporting success or
 * failure as string resource ids in messageResId. Subscriptions go into a CompositeDisposable that
 * onCleared disposes.
 */
package com.telsatec.isitvegan.presentation.main;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.presentation.main.detail.ShoppingListFragment;
import com.telsatec.isitvegan.presentation.main.list.ProductDetailFragment;
import com.telsatec.isitvegan.presentation.main.usecase.PremiumUserCheckUseCase;
import com.telsatec.isitvegan.presentation.main.usecase.ProductListUseCase;
import com.telsatec.isitvegan.presentation.main.usecase.SaveProductsUseCase;
import com.telsatec.isitvegan.presentation.splash.data.GetCurrentUser;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class MainViewModel extends ViewModel {
    private final AnalyticsLogger analyticsHelper;
    private final ProductListUseCase getAllRemoteProducts;
    private final SaveProductsUseCase updateLocalProductsDatabase;
    private final PremiumUserCheckUseCase isPremiumUser;
    private final GetCurrentUser getCurrentUser;
    /**
     * Both fragments are created once and reused, so switching views returns the same instance
     * with its state intact.
     */
    private final ProductDetailFragment productListFragment;
    private final ShoppingListFragment shoppingListFragment;
    private final MutableLiveData<Fragment> currentFragment;
    private final MutableLiveData<Integer> messageResId;
    private final MutableLiveData<Boolean> premiumUser;
    private CompositeDisposable disposables;

    public MainViewModel(AnalyticsLogger analyticsHelper, ProductListUseCase getAllRemoteProducts, SaveProductsUseCase updateLocalProductsDatabase, PremiumUserCheckUseCase isPremiumUser, GetCurrentUser getCurrentUser) {
        super();
        this.analyticsHelper = analyticsHelper;
        this.getAllRemoteProducts = getAllRemoteProducts;
        this.updateLocalProductsDatabase = updateLocalProductsDatabase;
        this.isPremiumUser = isPremiumUser;
        this.getCurrentUser = getCurrentUser;
        this.productListFragment = new ProductDetailFragment();
        this.shoppingListFragment = new ShoppingListFragment();
        // Starts holding the product fragment, so the first observer receives it at once.
        this.currentFragment = new MutableLiveData<>(this.productListFragment);
        this.messageResId = new MutableLiveData<>();
        this.premiumUser = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
        FirebaseUser currentUser = this.getCurrentUser.getCurrentUser();
        // With no signed-in user, the premium check receives null as the id.
        String userId = currentUser != null ? currentUser.getEmail() : null;
        this.isPremiumUser.isPremiumUser(userId, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean it) {
                premiumUser.postValue(it);
                return Unit.INSTANCE;
            }
        });
    }


    public final MutableLiveData<Fragment> getCurrentFragment() {
        return this.currentFragment;
    }

    public final MutableLiveData<Integer> getMessageResId() {
        return this.messageResId;
    }

    public final MutableLiveData<Boolean> getPremiumUser() {
        return this.premiumUser;
    }

    public final void showProductList() {
        currentFragment.postValue(productListFragment);
    }

    /**
     * The barcode is given to the fragment first, then the fragment is published, whether or not
     * it is already on screen.
     */
    public final void scanBarcode(String barcode) {
        productListFragment.onBarcodeScanned(barcode);
        currentFragment.postValue(productListFragment);
    }

    public final void showShoppingList() {
        analyticsHelper.logOpenShoppingList();
        currentFragment.postValue(shoppingListFragment);
    }

    public final void updateLocalDatabase() {
        getAllRemoteProducts.getProducts(new Function1<ArrayList<ProductModel>, Unit>() {
            @Override
            public Unit invoke(ArrayList<ProductModel> it) {
                // The save runs on the IO scheduler and reports back on the main thread.
                Disposable disposable = updateLocalProductsDatabase.saveProducts(it).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                    @Override
                    public final void run() {
                        messageResId.postValue(R.string.main_local_database_update_success);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        messageResId.postValue(R.string.main_local_database_update_failure);
                    }
                });
                // Kept so onCleared can dispose it. A save still running when the view model is
                // cleared then posts no message.
                disposables.add(disposable);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After dispose, the container also disposes any subscription added to it later.
        disposables.dispose();
    }
}
