/*
 * Drives the product detail screen by turning a ProductModel into LiveData values for ratings,
 * vegan score, verdict texts, non-vegan tags, ingredients and name-based suggestions, all computed
 * in showProduct. A barcode load runs from loadByBarcode through the callback classes, optionally
 * through a premium check and an Rx fetch of a local copy, and ends in onProductLoaded. The
 * rating, naming, refresh and error-report methods change the object held in product, save it
 * through the updater and redraw it with showProduct. They all read that held product, so they
 * expect a load to have finished first.
 */
package com.telsatec.isitvegan.presentation.main.list;

import android.text.Spanned;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.data.ResourceProvider;
import com.telsatec.isitvegan.models.Ingredient;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.ProductSuggestion;
import com.telsatec.isitvegan.models.Rating;
import com.telsatec.isitvegan.models.TagModel;
import com.telsatec.isitvegan.presentation.main.list.model.BarcodeLookup;
import com.telsatec.isitvegan.presentation.main.list.model.IngredientListChecker;
import com.telsatec.isitvegan.presentation.main.list.model.ProductByBarcode;
import com.telsatec.isitvegan.presentation.main.list.model.ProductCacheClearer;
import com.telsatec.isitvegan.presentation.main.list.model.ProductLookup;
import com.telsatec.isitvegan.presentation.main.list.model.ProductSearch;
import com.telsatec.isitvegan.presentation.main.list.model.ProductUpdater;
import com.telsatec.isitvegan.presentation.main.list.model.RatingCounter;
import com.telsatec.isitvegan.presentation.main.list.model.RepositoryHolder;
import com.telsatec.isitvegan.presentation.main.list.model.TagExtractor;
import com.telsatec.isitvegan.presentation.main.list.model.TagListLoader;
import com.telsatec.isitvegan.presentation.main.list.model.UserMessageRemover;
import com.telsatec.isitvegan.presentation.main.list.model.VeganScoreCalculator;
import com.telsatec.isitvegan.presentation.main.list.model.VerdictDescriptionFormatter;
import com.telsatec.isitvegan.presentation.main.list.model.VerdictTextFormatter;
import com.telsatec.isitvegan.presentation.main.usecase.PremiumUserCheckUseCase;
import com.telsatec.isitvegan.presentation.splash.data.GetCurrentUser;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class ProductDetailViewModel extends ViewModel {
    private final GetCurrentUser currentUser;
    private final ProductByBarcode localProductData;
    private final BarcodeLookup checkOpenDatabases;
    private final VeganScoreCalculator veganPercentage;
    private final VerdictTextFormatter veganCardTitle;
    private final VerdictDescriptionFormatter veganDescription;
    private final TagListLoader nonVeganTags;
    /**
     * Its only use is in observeSettings, which passes the user's email and lets
     * RatingCardCallback store the answer in ratingCardShown.
     */
    private final IngredientListChecker mustShowRatingCard;
    private final ResourceProvider resourceHelper;
    private final ProductUpdater updateProduct;
    private final TagExtractor nonVeganTagsFromProduct;
    private final AnalyticsLogger analyticsHelper;
    private final RatingCounter ratingCounter;
    /**
     * Its only use is the counter bump in checkRatingPrompt, which runs before ratingCounter is
     * read.
     */
    private final ProductCacheClearer incrementRatingCounter;
    private final ProductSearch productSuggestions;
    private final PremiumUserCheckUseCase premiumUser;
    private final UserMessageRemover removeUserRatingMessage;
    private final ProductLookup productData;
    /**
     * The current product and the state the user actions share; they mutate this same instance in
     * place, save it, and pass it back to showProduct.
     */
    private final MutableLiveData<ProductModel> product;
    /**
     * Starts at false, goes true in loadByBarcode, and goes back to false in onProductLoaded or
     * ScanErrorCallback.
     */
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Ingredient[]> ingredients;
    private final MutableLiveData<ArrayList<ProductSuggestion>> suggestions;
    /**
     * Set to true only by NameMissingCallback, when a product still has no name after the lookup.
     */
    private final MutableLiveData<Boolean> reportSubmitted;
    private final MutableLiveData<Float> percentage;
    private final MutableLiveData<Spanned> description;
    private final MutableLiveData<String> descriptionText;
    /**
     * Carries every user-facing message, including the confirmation after a rating is saved, not
     * only failures.
     */
    private final MutableLiveData<String> errorMessage;
    private final MutableLiveData<ArrayList<TagModel>> nonVeganTagsLive;
    private final MutableLiveData<Boolean> ratingMessageVisible;
    private final MutableLiveData<List<Rating>> ratings;
    /**
     * Replaced wholesale by setSelectedTags, which TagsCallback calls after observeSettings; the
     * rating methods take their own tag list as a parameter.
     */
    private ArrayList<String> selectedTags;
    /**
     * Written by RatingCardCallback through setRatingCardShown and read by the screen through
     * isRatingCardShown.
     */
    private boolean ratingCardShown;
    /**
     * Not final because fetchLocalProduct replaces it, so onCleared disposes only the container
     * from the latest fetch.
     */
    private CompositeDisposable disposables;

    /**
     * Each dependency is checked for null and then stored. Every LiveData starts without a value
     * except loading, which starts at false so observers see the idle state before any lookup.
     */
    public ProductDetailViewModel(GetCurrentUser getCurrentUser, ProductLookup getProductData, ProductByBarcode getLocalProductData, BarcodeLookup checkOpenDatabases, VeganScoreCalculator getVeganPercentage, VerdictTextFormatter getVeganCardTitle, VerdictDescriptionFormatter getVeganDescription, TagListLoader getNonVeganTags, IngredientListChecker mustShowRatingCard, ResourceProvider resourceHelper, ProductUpdater updateProduct, TagExtractor getNonVeganTagsFromProduct, AnalyticsLogger analyticsHelper, RatingCounter getRatingCounter, ProductCacheClearer incrementRatingCounter, RepositoryHolder resetRatingCounter, ProductSearch getProductSuggestions, PremiumUserCheckUseCase isPremiumUser, UserMessageRemover removeUserRatingMessage) {
        Intrinsics.checkNotNullParameter(getCurrentUser, "getCurrentUser");
        Intrinsics.checkNotNullParameter(getProductData, "getProductData");
        Intrinsics.checkNotNullParameter(getLocalProductData, "getLocalProductData");
        Intrinsics.checkNotNullParameter(checkOpenDatabases, "checkOpenDatabases");
        Intrinsics.checkNotNullParameter(getVeganPercentage, "getVeganPercentage");
        Intrinsics.checkNotNullParameter(getVeganCardTitle, "getVeganCardTitle");
        Intrinsics.checkNotNullParameter(getVeganDescription, "getVeganDescription");
        Intrinsics.checkNotNullParameter(getNonVeganTags, "getNonVeganTags");
        Intrinsics.checkNotNullParameter(mustShowRatingCard, "mustShowRatingCard");
        Intrinsics.checkNotNullParameter(resourceHelper, "resourceHelper");
        Intrinsics.checkNotNullParameter(updateProduct, "updateProduct");
        Intrinsics.checkNotNullParameter(getNonVeganTagsFromProduct, "getNonVeganTagsFromProduct");
        Intrinsics.checkNotNullParameter(analyticsHelper, "analyticsHelper");
        Intrinsics.checkNotNullParameter(getRatingCounter, "getRatingCounter");
        Intrinsics.checkNotNullParameter(incrementRatingCounter, "incrementRatingCounter");
        Intrinsics.checkNotNullParameter(resetRatingCounter, "resetRatingCounter");
        Intrinsics.checkNotNullParameter(getProductSuggestions, "getProductSuggestions");
        Intrinsics.checkNotNullParameter(isPremiumUser, "isPremiumUser");
        Intrinsics.checkNotNullParameter(removeUserRatingMessage, "removeUserRatingMessage");
        this.currentUser = getCurrentUser;
        this.productData = getProductData;
        this.localProductData = getLocalProductData;
        this.checkOpenDatabases = checkOpenDatabases;
        this.veganPercentage = getVeganPercentage;
        this.veganCardTitle = getVeganCardTitle;
        this.veganDescription = getVeganDescription;
        this.nonVeganTags = getNonVeganTags;
        this.mustShowRatingCard = mustShowRatingCard;
        this.resourceHelper = resourceHelper;
        this.updateProduct = updateProduct;
        this.nonVeganTagsFromProduct = getNonVeganTagsFromProduct;
        this.analyticsHelper = analyticsHelper;
        this.ratingCounter = getRatingCounter;
        this.incrementRatingCounter = incrementRatingCounter;
        this.productSuggestions = getProductSuggestions;
        this.premiumUser = isPremiumUser;
        this.removeUserRatingMessage = removeUserRatingMessage;
        this.product = new MutableLiveData<>();
        this.loading = new MutableLiveData<>(Boolean.FALSE);
        this.ingredients = new MutableLiveData<>();
        this.suggestions = new MutableLiveData<>();
        this.reportSubmitted = new MutableLiveData<>();
        this.percentage = new MutableLiveData<>();
        this.description = new MutableLiveData<>();
        this.descriptionText = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
        this.nonVeganTagsLive = new MutableLiveData<>();
        this.ratingMessageVisible = new MutableLiveData<>();
        this.ratings = new MutableLiveData<>();
        this.selectedTags = new ArrayList<>();
        this.disposables = new CompositeDisposable();
    }

    /**
     * Publishes every derived view of one model in a single pass. The score is computed once and
     * feeds percentage, both verdict texts, the tag list and the suggestion search, so these
     * values always agree with each other.
     */
    private final void showProduct(ProductModel model) {
        this.product.setValue(model);
        // Starts the ingredient and name lookup. Its name callback can call setProductName, which
        // calls showProduct again for the same object.
        loadIngredients(model);
        // Only ratings that carry a message are listed, newest first
        ArrayList<Rating> allRatings = model.getRatings();
        List<Rating> visibleRatings;
        if (allRatings != null) {
            Collection<Rating> withMessage = new ArrayList<>();
            for (Rating rating : allRatings) {
                CharSequence message = rating.getMessage();
                // Null and zero-length messages are both dropped; only the length is tested, so a
                // message made only of spaces is kept.
                if (message != null && message.length() != 0) {
                    withMessage.add(rating);
                }
            }
            // RatingDateComparator compares millisecond timestamps in reverse; ratings stamped
            // 1000 and 2000 come out as 2000, then 1000.
            visibleRatings = CollectionsKt.sortedWith(withMessage, new RatingDateComparator<>());
        } else {
            // A product without a ratings list publishes null rather than an empty list, so
            // observers must accept null.
            visibleRatings = null;
        }
        this.ratings.setValue(visibleRatings);
        // The same float is compared against both thresholds below, 30 and 70.
        float veganScore = this.veganPercentage.calculateVeganScore(model);
        this.percentage.setValue(Float.valueOf(veganScore));
        this.description.setValue(this.veganCardTitle.formatVerdict(veganScore));
        // The count covers every rating, including those hidden from the list for lacking a
        // message. Three ratings where one has a message still pass 3; a null list passes 0.
        this.descriptionText.setValue(this.veganDescription.formatDescription(veganScore, model.getRatings() == null ? 0 : model.getRatings().size()));
        // Tags are extracted only below 30. A score of 29.5 gets the product's tags, while 30
        // publishes a fresh empty list and clears any earlier tags.
        this.nonVeganTagsLive.setValue(veganScore < 30 ? this.nonVeganTagsFromProduct.extractTags(model.getRatings()) : new ArrayList());
        // Suggestions are searched only below 70, and only for a non-null, non-empty name. When
        // the search is skipped, the suggestions LiveData keeps whatever value it had before.
        if (veganScore < 70 && model.getName() != null && !Intrinsics.areEqual(model.getName(), "")) {
            this.productSuggestions.searchProducts(model.getName(), new SuggestionsCallback(model));
        }
    }

    /**
     * Every successful load path ends here, whether direct, after the premium check, or after the
     * local fetch. It logs the barcode read with the product id, clears loading, and then draws
     * the product.
     */
    private final void onProductLoaded(ProductModel model) {
        this.analyticsHelper.logBarcodeRead(model.getId());
        this.loading.setValue(Boolean.FALSE);
        showProduct(model);
    }

    private final void checkRatingPrompt() {
        // The prompt appears only when the count is exactly 5.
        // It counts this rating first, so the prompt comes with the fifth rating.
        this.incrementRatingCounter.incrementRatingCounter();
        // Counts above 5 do not match, so ratings after the fifth leave the flag alone. Nothing in
        // this class sets ratingMessageVisible back to false.
        if (this.ratingCounter.countRatings() == 5) {
            this.ratingMessageVisible.setValue(Boolean.TRUE);
        }
    }

    /**
     * Tries the locally stored copy. On error, or with no local copy, the remote model is shown
     * instead, so the screen always receives a product.
     */
    private final void fetchLocalProduct(ProductModel remoteModel) {
        // Replaced on every fetch: a cleared ViewModel's container disposes whatever is added to it.
        this.disposables = new CompositeDisposable();
        // Reads on the io scheduler and delivers on the main thread, because every handler ends in
        // LiveData.setValue, which must be called on the main thread.
        Disposable disposable = this.localProductData.fetchProduct(remoteModel.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ProductModel>() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(ProductModel it) {
                ProductDetailViewModel viewModel = ProductDetailViewModel.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                applyProduct(viewModel, it);
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(Throwable error) {
                // The error is neither logged nor shown. The remote model is applied instead, so
                // loading is still cleared.
                applyProduct(ProductDetailViewModel.this, remoteModel);
            }
        }, new Action() {
            @Override // io.reactivex.functions.Action
            public final void run() {
                applyProduct(ProductDetailViewModel.this, remoteModel);
            }
        });
        this.disposables.add(disposable);
    }

    /**
     * Used by NameMissingCallback to log a product whose name was not found.
     */
    public static final AnalyticsLogger analyticsHelperOf(ProductDetailViewModel viewModel) {
        return viewModel.analyticsHelper;
    }

    /**
     * Used by ProductLookupCallback to get the email for the premium check.
     */
    public static final GetCurrentUser currentUserOf(ProductDetailViewModel viewModel) {
        return viewModel.currentUser;
    }

    /**
     * Used by ScanErrorCallback to resolve the generic error string.
     */
    public static final ResourceProvider resourceHelperOf(ProductDetailViewModel viewModel) {
        return viewModel.resourceHelper;
    }

    /**
     * Used by ProductLookupCallback to start the premium check.
     */
    public static final PremiumUserCheckUseCase premiumUserOf(ProductDetailViewModel viewModel) {
        return viewModel.premiumUser;
    }

    /**
     * Shared entry into onProductLoaded for the Rx handlers, ProductFoundCallback and
     * PremiumStatusCallback.
     */
    public static final void applyProduct(ProductDetailViewModel viewModel, ProductModel product) {
        viewModel.onProductLoaded(product);
    }

    /**
     * Called only from PremiumStatusCallback, for premium users; it starts the first local fetch
     * for that model.
     */
    public static final void retryLocalFetch(ProductDetailViewModel viewModel, ProductModel remoteModel) {
        viewModel.fetchLocalProduct(remoteModel);
    }

    /**
     * The boolean is true when the name is null or empty. The lookup answers through three
     * callbacks: ingredients go to the ingredients LiveData, a found name goes to setProductName,
     * and NameMissingCallback raises reportSubmitted if the name is still empty.
     */
    private final void loadIngredients(ProductModel model) {
        this.checkOpenDatabases.lookupIngredients(model.getId(),
                model.getName() == null || model.getName().length() == 0,
                new IngredientsCallback(),
                new ProductNameCallback(model),
                new NameMissingCallback(model)
        );
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final void loadByBarcode(String newBarcode) {
        Intrinsics.checkNotNullParameter(newBarcode, "newBarcode");
        this.loading.setValue(Boolean.TRUE);
        // ProductFoundCallback draws the result at once, ProductLookupCallback first waits for the
        // premium check, and ScanErrorCallback clears loading and posts an error.
        this.productData.lookupProduct(newBarcode, new ProductFoundCallback(), new ProductLookupCallback(), new ScanErrorCallback());
    }

    /**
     * Uses the signed-in user's email, or null when signed out, and the held product. It then
     * saves and redraws that same object.
     */
    public final void refreshProduct() {
        UserMessageRemover userMessageRemover = this.removeUserRatingMessage;
        FirebaseUser user = this.currentUser.getCurrentUser();
        ProductModel model = this.product.getValue();
        userMessageRemover.removeUserMessage(user == null ? null : user.getEmail(), model);
        this.updateProduct.saveProduct(model);
        showProduct(model);
    }

    /**
     * Acts only when the held product has no name; if it already has a non-empty name the call
     * changes nothing and logs nothing.
     */
    public final void setProductName(String newName) {
        boolean nameMissing;
        ProductModel value = this.product.getValue();
        CharSequence name = value == null ? null : value.getName();
        if (name != null && !Intrinsics.areEqual(value == null ? null : value.getName(), "")) {
            nameMissing = false;
        } else {
            nameMissing = true;
        }
        // The insert is logged with the new name and the user's name and email before the model is
        // changed.
        if (nameMissing) {
            FirebaseUser user = this.currentUser.getCurrentUser();
            this.analyticsHelper.logInsertProductName(newName, user == null ? null : user.getDisplayName(), user == null ? null : user.getEmail());
            if (value != null) {
                value.setName(newName);
            }
            // Redrawing runs loadIngredients again with the missing-name flag now false. If that
            // lookup's ProductNameCallback fires, it finds the name set and stops, so the chain
            // does not repeat.
            showProduct(value);
            this.updateProduct.saveProduct(value);
        }
    }

    /**
     * Adds a non-vegan rating to the held product, saves it, confirms, logs it and redraws. It
     * passes false for the boolean that submitVeganRating sets to true.
     */
    public final void submitNonVeganRating(ArrayList<String> selectedTags, String message) {
        Intrinsics.checkNotNullParameter(selectedTags, "selectedTags");
        // An empty selection posts a message and returns before anything is built, saved or
        // logged.
        if (selectedTags.isEmpty()) {
            this.errorMessage.setValue(this.resourceHelper.getString(R.string.product_detail_dialog_empty_non_vegan_array));
            return;
        }
        ProductModel value = this.product.getValue();
        FirebaseUser user = this.currentUser.getCurrentUser();
        String userEmail = user == null ? null : user.getEmail();
        String userName = user == null ? null : user.getDisplayName();
        Rating rating = new Rating(userEmail, userName, false, selectedTags, message, new Date().toString(), new Date().getTime());
        // Throws if no product is held, after the user lookup and before anything is saved.
        Intrinsics.checkNotNull(value);
        value.insertRating(rating);
        this.updateProduct.saveProduct(value);
        // The confirmation goes through errorMessage, the same channel that carries failures.
        this.errorMessage.setValue(this.resourceHelper.getString(R.string.product_detail_dialog_confirm_message));
        this.analyticsHelper.logRating(value.getId(), value.getName(), user == null ? null : user.getDisplayName(), user == null ? null : user.getEmail(), false, message);
        // The redraw comes first so the new rating is listed, and then the counter step may raise
        // the rating prompt.
        showProduct(value);
        checkRatingPrompt();
    }

    /**
     * Same sequence as submitNonVeganRating, but with no tag check, a null tag list and true in
     * both the rating and the log.
     */
    public final void submitVeganRating(String message) {
        FirebaseUser user = this.currentUser.getCurrentUser();
        String userEmail = user == null ? null : user.getEmail();
        String userName = user == null ? null : user.getDisplayName();
        Rating rating = new Rating(userEmail, userName, true, null, message, new Date().toString(), new Date().getTime());
        ProductModel value = this.product.getValue();
        Intrinsics.checkNotNull(value);
        value.insertRating(rating);
        this.updateProduct.saveProduct(value);
        this.errorMessage.setValue(this.resourceHelper.getString(R.string.product_detail_dialog_confirm_message));
        this.analyticsHelper.logRating(value.getId(), value.getName(), user == null ? null : user.getDisplayName(), user == null ? null : user.getEmail(), true, message);
        showProduct(value);
        checkRatingPrompt();
    }

    public final void reportError(String message) {
        ProductModel value = this.product.getValue();
        FirebaseUser user = this.currentUser.getCurrentUser();
        // Logged first, with a null id when no product is held.
        this.analyticsHelper.logErrorReport(value == null ? null : value.getId(), user == null ? null : user.getEmail());
        if (value != null) {
            value.setErrorReport(message);
        }
        if (value != null) {
            value.setErrorReportUserEmail(user == null ? null : user.getEmail());
        }
        // With no product held, only the log above has happened, and null is passed here.
        this.updateProduct.saveProduct(value);
    }

    public final void setSelectedTags(ArrayList<String> tags) {
        Intrinsics.checkNotNullParameter(tags, "<set-?>");
        this.selectedTags = tags;
    }

    public final void setRatingCardShown(boolean shown) {
        this.ratingCardShown = shown;
    }

    /**
     * Disposing the current container stops a pending local fetch, so its main-thread handlers do
     * not set LiveData after the ViewModel is cleared.
     */
    @Override // androidx.lifecycle.ViewModel
    protected void onCleared() {
        super.onCleared();
        this.disposables.dispose();
    }

    public final MutableLiveData<ProductModel> getProduct() {
        return this.product;
    }

    public final MutableLiveData<Ingredient[]> getIngredients() {
        return this.ingredients;
    }

    public final MutableLiveData<ArrayList<ProductSuggestion>> getSuggestions() {
        return this.suggestions;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final ArrayList<String> getSelectedTags() {
        return this.selectedTags;
    }

    public final MutableLiveData<ArrayList<TagModel>> getNonVeganTagsLive() {
        return this.nonVeganTagsLive;
    }

    public final MutableLiveData<Boolean> getReportSubmitted() {
        return this.reportSubmitted;
    }

    public final boolean isRatingCardShown() {
        return this.ratingCardShown;
    }

    public final MutableLiveData<List<Rating>> getRatings() {
        return this.ratings;
    }

    public final MutableLiveData<Boolean> getRatingMessageVisible() {
        return this.ratingMessageVisible;
    }

    public final MutableLiveData<Spanned> getDescription() {
        return this.description;
    }

    public final MutableLiveData<String> getDescriptionText() {
        return this.descriptionText;
    }

    public final MutableLiveData<Float> getPercentage() {
        return this.percentage;
    }

    public final void observeSettings() {
        IngredientListChecker mustShowRatingCard = this.mustShowRatingCard;
        FirebaseUser user = this.currentUser.getCurrentUser();
        // The answer arrives through RatingCardCallback; a signed-out user passes a null email.
        mustShowRatingCard.checkIngredient(user == null ? null : user.getEmail(), new RatingCardCallback());
        // Tags arrive through TagsCallback; the second callback does nothing.
        this.nonVeganTags.loadTags(new TagsCallback(), NoOpCallback.INSTANCE);
    }

    /**
     * Publishes the product suggestions found for the product name.
     */
    private final class SuggestionsCallback extends Lambda implements Function1 {
        SuggestionsCallback(ProductModel model) {
            super(1);
        }

        public final void onSuggestions(ArrayList<ProductSuggestion> suggestions) {
            Intrinsics.checkNotNullParameter(suggestions, "suggestions");
            ProductDetailViewModel.this.getSuggestions().setValue(suggestions);
        }

        /**
         * Kotlin Function1 entry point: it casts the untyped argument, delegates to the typed
         * method and returns Unit; the other callback classes follow the same pattern.
         */
        @Override
        public Object invoke(Object result) {
            onSuggestions((ArrayList) result);
            return Unit.INSTANCE;
        }
    }

    /**
     * Publishes the ingredient array; a null array fails the parameter check.
     */
    private final class IngredientsCallback extends Lambda implements Function1 {
        IngredientsCallback() {
            super(1);
        }

        public final void onIngredients(Ingredient[] ingredients) {
            Intrinsics.checkNotNullParameter(ingredients, "ingredients");
            ProductDetailViewModel.this.getIngredients().setValue(ingredients);
        }

        @Override
        public Object invoke(Object result) {
            onIngredients((Ingredient[]) result);
            return Unit.INSTANCE;
        }
    }

    /**
     * Keeps the model that was drawn when the lookup started, so the check below looks at that
     * object.
     */
    private final class ProductNameCallback extends Lambda implements Function1 {
        private final ProductModel model;

        ProductNameCallback(ProductModel model) {
            super(1);
            this.model = model;
        }

        public final void onProductName(String productName) {
            Intrinsics.checkNotNullParameter(productName, "productName");
            CharSequence name = this.model.getName();
            // The name is applied only if the captured model still has none. setProductName then
            // checks the held product again before it changes anything.
            if (name == null || name.length() == 0) {
                ProductDetailViewModel.this.setProductName(productName);
            }
        }

        @Override
        public Object invoke(Object result) {
            onProductName((String) result);
            return Unit.INSTANCE;
        }
    }

    /**
     * Fires when the lookup reports no name for the captured model.
     */
    private final class NameMissingCallback extends Lambda implements Function0 {
        private final ProductModel model;

        NameMissingCallback(ProductModel model) {
            super(0);
            this.model = model;
        }

        public final void onNameMissing() {
            CharSequence name = this.model.getName();
            // The name is checked again because setProductName may already have filled in this
            // same object. Only a name that is still empty is logged and flagged.
            if (name == null || name.length() == 0) {
                analyticsHelperOf(ProductDetailViewModel.this).logProductNameNotFound(this.model.getId());
                ProductDetailViewModel.this.getReportSubmitted().setValue(Boolean.TRUE);
            }
        }

        @Override
        public Object invoke() {
            onNameMissing();
            return Unit.INSTANCE;
        }
    }

    /**
     * Skips the premium check and draws the product straight away.
     */
    private final class ProductFoundCallback extends Lambda implements Function1 {
        ProductFoundCallback() {
            super(1);
        }

        public final void onProductFound(ProductModel productModel) {
            Intrinsics.checkNotNullParameter(productModel, "productModel");
            applyProduct(ProductDetailViewModel.this, productModel);
        }

        @Override
        public Object invoke(Object result) {
            onProductFound((ProductModel) result);
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds back the display until the premium check answers.
     */
    private final class ProductLookupCallback extends Lambda implements Function1 {
        ProductLookupCallback() {
            super(1);
        }

        public final void onProductLookedUp(ProductModel productModel) {
            Intrinsics.checkNotNullParameter(productModel, "productModel");
            PremiumUserCheckUseCase premiumUserCheck = premiumUserOf(ProductDetailViewModel.this);
            FirebaseUser user = currentUserOf(ProductDetailViewModel.this).getCurrentUser();
            // A signed-out user passes a null email, which PremiumIdsCallback can only match if
            // the id list contains null.
            premiumUserCheck.isPremiumUser(user != null ? user.getEmail() : null, new PremiumStatusCallback(productModel));
        }

        @Override
        public Object invoke(Object result) {
            onProductLookedUp((ProductModel) result);
            return Unit.INSTANCE;
        }
    }

    private final class PremiumStatusCallback extends Lambda implements Function1 {
        private final ProductModel model;

        PremiumStatusCallback(ProductModel model) {
            super(1);
            this.model = model;
        }

        /**
         * A false answer draws the looked-up model directly. That includes a failed premium
         * lookup, which PremiumCheckFailureCallback reports as false.
         */
        public final void onPremiumStatus(boolean premium) {
            // Premium users get the locally stored copy of the product
            if (premium) {
                retryLocalFetch(ProductDetailViewModel.this, this.model);
            } else {
                applyProduct(ProductDetailViewModel.this, this.model);
            }
        }

        @Override
        public Object invoke(Object result) {
            onPremiumStatus((Boolean) result);
            return Unit.INSTANCE;
        }
    }

    private final class ScanErrorCallback extends Lambda implements Function0 {
        ScanErrorCallback() {
            super(0);
        }

        public final void onError() {
            ProductDetailViewModel.this.getLoading().setValue(Boolean.FALSE);
            // Clears loading first, so the screen leaves the loading state, and then posts the
            // generic error text.
            ProductDetailViewModel.this.getErrorMessage().setValue(resourceHelperOf(ProductDetailViewModel.this).getString(R.string.login_error_generic));
        }

        @Override
        public Object invoke() {
            onError();
            return Unit.INSTANCE;
        }
    }

    /**
     * Stores the rating-card answer from observeSettings.
     */
    private final class RatingCardCallback extends Lambda implements Function1 {
        RatingCardCallback() {
            super(1);
        }

        public final void onRatingCardState(boolean shown) {
            ProductDetailViewModel.this.setRatingCardShown(shown);
        }

        @Override
        public Object invoke(Object result) {
            onRatingCardState((Boolean) result);
            return Unit.INSTANCE;
        }
    }

    private final class TagsCallback extends Lambda implements Function1 {
        TagsCallback() {
            super(1);
        }

        public final void onTags(ArrayList<String> list) {
            // A null list keeps the previous selection instead of clearing it.
            if (list != null) {
                ProductDetailViewModel.this.setSelectedTags(list);
            }
        }

        @Override
        public Object invoke(Object result) {
            onTags((ArrayList) result);
            return Unit.INSTANCE;
        }
    }
}
