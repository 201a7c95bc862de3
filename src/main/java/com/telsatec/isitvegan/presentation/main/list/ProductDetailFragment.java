/*
 * Shows the product found for a scanned barcode and lets the user rate it, rename it or report an
 * error. onBarcodeScanned hands the barcode to the view model, and the observers registered in
 * onViewCreated react to its LiveData. The product observer resets the screen through hideCards,
 * and the other observers reveal each card as its data arrives. Every dialog is built by the
 * lazily created DialogFactory and stored in currentDialog, which the cancel and confirm listeners
 * read back to dismiss it. Views come through findCachedView, whose cache is emptied in
 * onDestroyView, so lookups belong between onViewCreated and onDestroyView.
 */
package com.telsatec.isitvegan.presentation.main.list;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.data.DialogFactory;
import com.telsatec.isitvegan.data.ResourceProvider;
import com.telsatec.isitvegan.models.Ingredient;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.ProductSuggestion;
import com.telsatec.isitvegan.models.Rating;
import com.telsatec.isitvegan.models.TagModel;
import com.telsatec.isitvegan.presentation.main.adapters.IngredientAdapter;
import com.telsatec.isitvegan.presentation.main.adapters.RatingAdapter;
import com.telsatec.isitvegan.presentation.main.adapters.SuggestionAdapter;
import com.telsatec.isitvegan.presentation.main.adapters.TagAdapter;
import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexWrap;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ProductDetailFragment extends Fragment {
    /**
     * Built from requireContext() on first read, so the first dialog must be created while the
     * fragment is attached.
     */
    private final Lazy _dialogBuilder;
    /**
     * Resolved through Koin on first read. LazyThreadSafetyMode.NONE means it must only be read
     * from one thread, in practice the main thread.
     */
    private final Lazy _productDetailViewModel;
    /**
     * Supplies strings and color state lists for the dialogs and for the rating indicator tints.
     */
    private final Lazy colorResolver$delegate;
    /**
     * Used only to log that the rating prompt was shown.
     */
    private final Lazy dataStore$delegate;
    /**
     * The one dialog the listener lambdas dismiss. Each show*Dialog method overwrites it, so an
     * earlier dialog can no longer be reached through this field.
     */
    private Dialog currentDialog;
    /**
     * Maps view ids to views found under getView(). It stays null until the first lookup.
     */
    private HashMap viewCache;

    /**
     * Nothing is resolved here, because the fragment has no context or view model store yet. Each
     * collaborator is wrapped in a Lazy and resolved on its first getValue().
     */
    public ProductDetailFragment() {
        ViewModelOwnerProvider ownerProvider = new ViewModelOwnerProvider(this);
        // The owner provider makes Koin scope the view model to this fragment. The null arguments
        // are the qualifier, the parameters and the store producer, which are left unset.
        this._productDetailViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelLazyProvider(this, null, null, ownerProvider, null));
        this.colorResolver$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ResourceProviderProvider(this, null, null));
        this.dataStore$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AnalyticsLoggerProvider(this, null, null));
        this._dialogBuilder = LazyKt.lazy(() -> new DialogFactory(requireContext()));
    }

    /**
     * This and the other static accessors below let the listener lambdas reach this fragment's
     * private state and methods. Each one only forwards to the fragment passed in.
     */
    public static final Dialog getCurrentDialog(ProductDetailFragment fragment) {
        return fragment.currentDialog;
    }

    public static final DialogFactory getDialogBuilderOf(ProductDetailFragment fragment) {
        return fragment.getDialogBuilder();
    }

    private final AnalyticsLogger getStore() {
        return (AnalyticsLogger) this.dataStore$delegate.getValue();
    }

    public static final ProductDetailViewModel getViewModel(ProductDetailFragment fragment) {
        return fragment.getViewModel();
    }

    public static final void hideCards(ProductDetailFragment fragment) {
        fragment.hideCards();
    }

    private final void loadAds() {
        // The ad view stays hidden by hideCards until the product observer makes it visible, so
        // the ad loads while the view is still hidden.
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findCachedView(ResourceIds.contentProductDetailAds)).loadAd(adRequest);
    }

    public static final void openIsNotVeganDialog(ProductDetailFragment fragment) {
        fragment.showIsNotVeganDialog();
    }

    public static final void openIsVeganDialog(ProductDetailFragment fragment) {
        fragment.showIsVeganDialog();
    }

    public static final void openNameDialog(ProductDetailFragment fragment) {
        fragment.showNameDialog();
    }

    public static final void openReportDialog(ProductDetailFragment fragment) {
        fragment.showReportDialog();
    }

    /**
     * The review flow launches only when the request succeeds; a failed request is dropped without
     * notice, and so is one that completes after the fragment has been detached.
     */
    private final void requestInAppReview() {
        ReviewManager manager = ReviewManagerFactory.create(requireActivity());
        Task<ReviewInfo> reviewFlow = manager.requestReviewFlow();
        reviewFlow.addOnCompleteListener(request -> {
            // The isAdded() check must come first, because requireActivity() on the next line
            // throws once the fragment is detached.
            if (request.isSuccessful() && isAdded()) {
                manager.launchReviewFlow(requireActivity(), request.getResult());
            }
        });
    }

    public static final void setCurrentDialog(ProductDetailFragment fragment, Dialog dialog) {
        fragment.currentDialog = dialog;
    }

    private final void setupListeners() {
        // The messages list gets its layout manager and divider once here. showRatingMessages only
        // swaps adapters, so running this again would stack a second divider.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The divider follows the layout manager's orientation, which is vertical by default.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        ((RecyclerView) findCachedView(ResourceIds.ratingCardMessagesList)).addItemDecoration(divider);
        RecyclerView messagesList = (RecyclerView) findCachedView(ResourceIds.ratingCardMessagesList);
        messagesList.setLayoutManager(layoutManager);
        ((ImageView) findCachedView(ResourceIds.productDetailEditName)).setOnClickListener(v -> openNameDialog(this));
        ((ImageView) findCachedView(ResourceIds.ratingIsVegan)).setOnClickListener(v -> openIsVeganDialog(this));
        ((ImageView) findCachedView(ResourceIds.ratingIsNotVegan)).setOnClickListener(v -> openIsNotVeganDialog(this));
        ((ImageView) findCachedView(ResourceIds.ratingCardReportError)).setOnClickListener(v -> openReportDialog(this));
    }

    public static final void showRatingFor(ProductDetailFragment fragment, ProductModel product) {
        fragment.showRatingCard(product);
    }

    public static final void triggerReviewPrompt(ProductDetailFragment fragment) {
        fragment.showReviewPrompt();
    }

    public static final void updateIngredients(ProductDetailFragment fragment, Ingredient[] ingredients) {
        fragment.showIngredients(ingredients);
    }

    public static final void updateNotVeganTags(ProductDetailFragment fragment, ArrayList tags) {
        fragment.showNotVeganTags(tags);
    }

    public static final void updateProductName(ProductDetailFragment fragment, ProductModel product) {
        fragment.showProductName(product);
    }

    public static final void updateRatingMessages(ProductDetailFragment fragment, List ratings) {
        fragment.showRatingMessages(ratings);
    }

    public static final void updateSuggestions(ProductDetailFragment fragment, ArrayList suggestions) {
        fragment.showSuggestions(suggestions);
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int viewId) {
        // The map is created on first use, so lookups also work after clearViewCache has run.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        // findViewById can return null for an id missing from the layout. That null is stored but
        // reads back as null, so such an id is searched again on every call.
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Without a view, the method returns null and caches nothing. Callers cast and
                // dereference the result without checks, so they must only run while the view
                // exists.
                return null;
            }
            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    private final DialogFactory getDialogBuilder() {
        return (DialogFactory) this._dialogBuilder.getValue();
    }

    /**
     * Observers are bound to getViewLifecycleOwner(), so they are dropped and re-registered
     * whenever the view is recreated. observeSettings comes last, after listeners and observers are in
     * place.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupListeners();
        observeViewModel();
        // Ads are requested after the observers are registered, and observeSettings runs last as
        // the Javadoc requires.
        loadAds();
        getViewModel().observeSettings();
    }

    private final ResourceProvider getColorResolver() {
        return (ResourceProvider) this.colorResolver$delegate.getValue();
    }

    private final ProductDetailViewModel getViewModel() {
        return (ProductDetailViewModel) this._productDetailViewModel.getValue();
    }

    /**
     * Puts the screen into its loading state. Every card, the ad view and the edit icon become
     * GONE (8), and the name spinner becomes VISIBLE (0).
     */
    private final void hideCards() {
        ConstraintLayout mainCard = (ConstraintLayout) findCachedView(ResourceIds.mainCard);
        mainCard.setVisibility(8);
        ConstraintLayout isNotVeganTagsCard = (ConstraintLayout) findCachedView(ResourceIds.isNotVeganTagsCard);
        isNotVeganTagsCard.setVisibility(8);
        ConstraintLayout ingredientsCard = (ConstraintLayout) findCachedView(ResourceIds.ingredientsCard);
        ingredientsCard.setVisibility(8);
        ConstraintLayout ratingCard = (ConstraintLayout) findCachedView(ResourceIds.ratingCard);
        ratingCard.setVisibility(8);
        ImageView editName = (ImageView) findCachedView(ResourceIds.productDetailEditName);
        editName.setVisibility(8);
        ProgressBar nameLoading = (ProgressBar) findCachedView(ResourceIds.productDetailNameLoading);
        nameLoading.setVisibility(0);
        ConstraintLayout suggestionsCard = (ConstraintLayout) findCachedView(ResourceIds.suggestionsCard);
        suggestionsCard.setVisibility(8);
        AdView adView = (AdView) findCachedView(ResourceIds.contentProductDetailAds);
        adView.setVisibility(8);
        LinearLayout messagesCard = (LinearLayout) findCachedView(ResourceIds.messagesCard);
        messagesCard.setVisibility(8);
    }

    public final void onBarcodeScanned(String newBarcode) {
        // The view model's product emission then drives the redraw through the product observer.
        getViewModel().loadByBarcode(newBarcode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_product_detail, group, false);
    }

    private final void observeViewModel() {
        ProductDetailViewModel viewModel = getViewModel();
        // Each new product first hides every card, then reveals only the main card and the ads.
        // The ingredient, tag, suggestion and message cards come back through their own observers.
        viewModel.getProduct().observe(getViewLifecycleOwner(), product -> {
            hideCards(this);
            ConstraintLayout mainCard = (ConstraintLayout) findCachedView(ResourceIds.mainCard);
            mainCard.setVisibility(0);
            AdView contentProductDetailAds = (AdView) findCachedView(ResourceIds.contentProductDetailAds);
            contentProductDetailAds.setVisibility(0);
            updateProductName(this, product);
            showRatingFor(this, product);
        });
        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> {
            RelativeLayout loadingView = (RelativeLayout) findCachedView(ResourceIds.loadingView);
            // true maps to VISIBLE (0), and false maps to GONE (8).
            loadingView.setVisibility(loading.booleanValue() ? 0 : 8);
        });
        viewModel.getPercentage().observe(getViewLifecycleOwner(), percentage -> {
            SpeedView veganIndicator = (SpeedView) findCachedView(ResourceIds.veganIndicator);
            // speedTo moves the gauge needle to the new percentage rather than jumping to it.
            veganIndicator.speedTo(percentage);
        });
        viewModel.getDescription().observe(getViewLifecycleOwner(), spanned -> {
            AppCompatTextView isVeganText = (AppCompatTextView) findCachedView(ResourceIds.isVeganText);
            isVeganText.setText(spanned);
        });
        viewModel.getDescriptionText().observe(getViewLifecycleOwner(), description -> {
            TextView veganDescription = (TextView) findCachedView(ResourceIds.veganDescription);
            veganDescription.setText(description);
        });
        viewModel.getIngredients().observe(getViewLifecycleOwner(), ingredients -> {
            updateIngredients(this, ingredients);
        });
        // The emitted value is ignored. Any emission hides the name spinner and shows the edit
        // icon.
        viewModel.getReportSubmitted().observe(getViewLifecycleOwner(), loaded -> {
            ProgressBar nameLoading = (ProgressBar) findCachedView(ResourceIds.productDetailNameLoading);
            nameLoading.setVisibility(8);
            ImageView editName = (ImageView) findCachedView(ResourceIds.productDetailEditName);
            editName.setVisibility(0);
        });
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), message -> {
            // After a message such as "Network error" is toasted, "" is posted back. When that
            // value arrives it fails the length check, so the toast does not repeat, including
            // when the observer is re-registered with a new view.
            if (message != null && message.length() > 0) {
                // The duration value 1 is Toast.LENGTH_LONG.
                Toast.makeText(getContext(), message, 1).show();
                getViewModel(this).getErrorMessage().postValue("");
            }
        });
        viewModel.getNonVeganTagsLive().observe(getViewLifecycleOwner(), tags -> {
            updateNotVeganTags(this, tags);
        });
        viewModel.getRatingMessageVisible().observe(getViewLifecycleOwner(), showReview -> {
            // showReviewPrompt sets this LiveData back to false. Each true value therefore prompts
            // once, and the false that follows does nothing.
            if (showReview) {
                triggerReviewPrompt(this);
            }
        });
        viewModel.getSuggestions().observe(getViewLifecycleOwner(), suggestions -> {
            // A null or empty list leaves the suggestions card as hideCards left it, which is
            // hidden.
            if (suggestions != null && !suggestions.isEmpty()) {
                updateSuggestions(this, suggestions);
            }
        });
        viewModel.getRatings().observe(getViewLifecycleOwner(), ratings -> {
            // As with suggestions, an empty list keeps the messages card hidden and the previous
            // adapter stays attached.
            if (ratings != null && !ratings.isEmpty()) {
                updateRatingMessages(this, ratings);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache runs after super.onDestroyView(). Without clearing it, views from the
        // destroyed hierarchy would be handed out after the view is recreated.
        clearViewCache();
    }

    /**
     * Builds the not-vegan dialog from the view model's tag titles. Each tag starts unselected,
     * and the user toggles tags and adds a comment.
     */
    private final void showIsNotVeganDialog() {
        Iterable<String> tagTitles = getViewModel().getSelectedTags();
        // collectionSizeOrDefault gives the collection's size as the capacity, or 10 when the
        // iterable is not a Collection.
        List<TagModel> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tagTitles, 10));
        for (String tagTitle : tagTitles) {
            tags.add(new TagModel(tagTitle, false));
        }
        DialogFactory dialogBuilder = getDialogBuilder();
        String title = getResources().getString(R.string.product_detail_dialog_is_not_vegan_title);
        String description = getResources().getString(R.string.product_detail_dialog_is_not_vegan_description);
        String commentHint = getColorResolver().getString(R.string.product_detail_dialog_comment);
        String cancelText = getResources().getString(R.string.product_detail_dialog_cancel);
        View.OnClickListener cancelListener = v -> {
            Dialog current = getCurrentDialog(this);
            if (current != null) {
                current.dismiss();
            }
        };
        String confirmText = getResources().getString(R.string.product_detail_dialog_confirm);
        // The dialog passes the tapped position. The matching tag is flipped and the whole list is
        // pushed back so the dialog redraws. For example, tapping index 2 twice returns tag 2 to
        // unselected.
        Function1<Integer, Unit> onTagClick = index -> {
            tags.get(index).setSelected(!tags.get(index).isSelected());
            getDialogBuilderOf(this).updateTags(tags);
            return Unit.INSTANCE;
        };
        // On confirm, the comment is read from the stored dialog and the titles of the selected
        // tags are collected in list order. Both are submitted before the dialog is dismissed, and
        // an empty selection is submitted as an empty list.
        Dialog dialog = dialogBuilder.createTagDialog(title, description, tags, commentHint, cancelText, cancelListener, confirmText, v -> {
            String comment = getDialogBuilderOf(this).readInputText(getCurrentDialog(this));
            ArrayList<String> selectedTags = new ArrayList<>();
            for (TagModel tag : tags) {
                if (tag.isSelected()) {
                    selectedTags.add(tag.getTitle());
                }
            }
            getViewModel(this).submitNonVeganRating(selectedTags, comment);
            Dialog current = getCurrentDialog(this);
            if (current != null) {
                current.dismiss();
            }
        }, onTagClick);
        // The dialog is stored before it is shown, so its listeners can find it through
        // getCurrentDialog.
        this.currentDialog = dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    private final void showIsVeganDialog() {
        // On confirm, the comment is read, a vegan rating is submitted, and the dialog is
        // dismissed. Cancel only dismisses.
        Dialog dialog = getDialogBuilder()
                .createDefaultDialog(getColorResolver().getString(R.string.product_detail_dialog_is_vegan_title),
                getColorResolver().getString(R.string.product_detail_dialog_is_vegan_description),
                getColorResolver().getString(R.string.product_detail_dialog_comment),
                getColorResolver().getString(R.string.product_detail_dialog_cancel), v -> {
            Dialog current = getCurrentDialog(this);
            if (current != null) {
                current.dismiss();
            }
        }, getColorResolver().getString(R.string.product_detail_dialog_confirm), v -> {
            String comment = getDialogBuilderOf(this).readInputText(getCurrentDialog(this));
            getViewModel(this).submitVeganRating(comment);
            Dialog current = getCurrentDialog(this);
            if (current != null) {
                current.dismiss();
            }
        });
        this.currentDialog = dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Opens a text-input dialog whose confirmed text becomes the product name in the view model.
     */
    private final void showNameDialog() {
        DialogFactory dialogBuilder = getDialogBuilder();
        FragmentActivity activity = requireActivity();
        String title = getResources().getString(R.string.product_detail_dialog_input_name_title);
        String hint = getResources().getString(R.string.product_detail_dialog_input_name_hint);
        String cancelText = getResources().getString(R.string.product_detail_dialog_cancel);
        View.OnClickListener cancelListener = v -> {
            Dialog current = getCurrentDialog(this);
            if (current != null) {
                current.dismiss();
            }
        };
        String confirmText = getResources().getString(R.string.product_detail_dialog_confirm);
        // Mask 128 leaves the eighth argument at its default value.
        Dialog dialog = DialogFactory.createInputDialog$default(dialogBuilder, activity, title, hint, cancelText, cancelListener, confirmText, v -> {
            // Unlike the rating dialogs, this one is dismissed before its input is read from the
            // same dialog object.
            Dialog current = getCurrentDialog(this);
            if (current != null) {
                current.dismiss();
            }
            String name = getDialogBuilderOf(this).readInputText(getCurrentDialog(this));
            getViewModel(this).setProductName(name);
        }, false, 128, null);
        this.currentDialog = dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    private final void showProductName(ProductModel product) {
        CharSequence name = product.getName();
        // Without a name, the product id is shown instead, and the spinner and edit icon keep
        // whatever state they already had.
        if (name == null || name.length() == 0) {
            TextView productName = (TextView) findCachedView(ResourceIds.productName);
            productName.setText(product.getId());
            return;
        }
        // With a name, both the spinner and the edit icon become GONE.
        ProgressBar nameLoading = (ProgressBar) findCachedView(ResourceIds.productDetailNameLoading);
        nameLoading.setVisibility(8);
        ImageView editName = (ImageView) findCachedView(ResourceIds.productDetailEditName);
        editName.setVisibility(8);
        TextView productName = (TextView) findCachedView(ResourceIds.productName);
        productName.setText(product.getName());
    }

    private final void showRatingCard(ProductModel product) {
        // When the view model says the rating card is not shown, the card stays as hideCards left
        // it.
        if (!getViewModel().isRatingCardShown()) {
            return;
        }
        ImageView ratingIsVegan = (ImageView) findCachedView(ResourceIds.ratingIsVegan);
        // Both indicators are first reset to the unselected tint, so a tint from the previously
        // shown product does not remain.
        ratingIsVegan.setImageTintList(getColorResolver().getColorStateList(R.color.productDetailIndicatorUnselected));
        ImageView ratingIsNotVegan = (ImageView) findCachedView(ResourceIds.ratingIsNotVegan);
        ratingIsNotVegan.setImageTintList(getColorResolver().getColorStateList(R.color.productDetailIndicatorUnselected));
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        // With no signed-in user the email is null. Objects.equals then matches only ratings whose
        // user email is also null.
        String userEmail = user != null ? user.getEmail() : null;
        ArrayList<Rating> ratings = product.getRatings();
        if (ratings != null) {
            for (Rating rating : ratings) {
                // Every matching rating is applied and no tint is reset in between. If the user
                // has one vegan and one not-vegan rating, both indicators end up tinted.
                if (Objects.equals(rating.getUserEmail(), userEmail)) {
                    if (rating.getVegan()) {
                        ImageView veganIndicator = (ImageView) findCachedView(ResourceIds.ratingIsVegan);
                        veganIndicator.setImageTintList(getColorResolver().getColorStateList(R.color.productDetailIndicatorVegan));
                    } else {
                        ImageView notVeganIndicator = (ImageView) findCachedView(ResourceIds.ratingIsNotVegan);
                        notVeganIndicator.setImageTintList(getColorResolver().getColorStateList(R.color.productDetailIndicatorNotVegan));
                    }
                }
            }
        }
        ConstraintLayout ratingCard = (ConstraintLayout) findCachedView(ResourceIds.ratingCard);
        ratingCard.setVisibility(0);
    }

    /**
     * Opens a text-input dialog for an error report, with the report description as its title and
     * an empty hint.
     */
    private final void showReportDialog() {
        DialogFactory dialogBuilder = getDialogBuilder();
        FragmentActivity activity = requireActivity();
        String description = getString(R.string.report_description);
        String cancelText = getString(R.string.report_cancel);
        View.OnClickListener cancelListener = v -> {
            Dialog current = getCurrentDialog(this);
            if (current != null) {
                current.dismiss();
            }
        };
        String confirmText = getString(R.string.report_confirm);
        // createInputDialog$default is the default-arguments entry point. The mask 128 leaves the
        // eighth argument at its default, as in showNameDialog.
        Dialog dialog = DialogFactory.createInputDialog$default(dialogBuilder, activity, description, "", cancelText, cancelListener, confirmText, v -> {
            getViewModel(this).reportError(getDialogBuilderOf(this).readInputText(getCurrentDialog(this)));
            // The "sent" toast appears right after reportError is called and does not wait for any
            // result.
            Toast.makeText(getContext(), getString(R.string.report_sent), 1).show();
            Dialog current = getCurrentDialog(this);
            if (current != null) {
                current.dismiss();
            }
        }, false, 128, null);
        this.currentDialog = dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    private final void showReviewPrompt() {
        // The show is logged before the review request, so it is counted even when the request
        // fails.
        getStore().logRatingDialogShow();
        requestInAppReview();
        // setValue updates the LiveData at once on the calling thread, so the observer sees false
        // straight away and no second prompt starts.
        getViewModel().getRatingMessageVisible().setValue(Boolean.FALSE);
    }

    /**
     * A new adapter is attached on every emission. Its remove callback opens a confirm dialog, and
     * confirm dismisses that dialog before calling refreshProduct.
     */
    private final void showRatingMessages(List<Rating> ratings) {
        RecyclerView messagesList = (RecyclerView) findCachedView(ResourceIds.ratingCardMessagesList);
        messagesList.setAdapter(new RatingAdapter(getActivity(), ratings, () -> {
            DialogFactory dialogBuilder = getDialogBuilderOf(this);
            String title = getString(R.string.product_detail_rating_remove_message_title);
            String cancelText = getString(R.string.product_detail_rating_remove_message_cancel);
            Function0<Unit> onCancel = () -> {
                Dialog current = getCurrentDialog(this);
                if (current != null) {
                    current.dismiss();
                }
                return Unit.INSTANCE;
            };
            String confirmText = getString(R.string.product_detail_rating_remove_message_confirm);
            setCurrentDialog(this, dialogBuilder.createConfirmDialog(title, cancelText, onCancel, confirmText, () -> {
                Dialog current = getCurrentDialog(this);
                if (current != null) {
                    current.dismiss();
                }
                getViewModel(this).refreshProduct();
                return Unit.INSTANCE;
            }));
            Dialog dialog = getCurrentDialog(this);
            if (dialog != null) {
                dialog.show();
            }
            return Unit.INSTANCE;
        }));
        // The messages card is shown only after the new adapter is attached.
        LinearLayout messagesCard = (LinearLayout) findCachedView(ResourceIds.messagesCard);
        messagesCard.setVisibility(0);
    }

    private final void showSuggestions(ArrayList<ProductSuggestion> suggestions) {
        ConstraintLayout suggestionsCard = (ConstraintLayout) findCachedView(ResourceIds.suggestionsCard);
        // Each call creates a fresh layout manager and adapter, replacing those from the previous
        // product.
        suggestionsCard.setVisibility(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so suggestions scroll sideways.
        layoutManager.setOrientation(0);
        RecyclerView productsList = (RecyclerView) findCachedView(ResourceIds.suggestionsCardProducts);
        productsList.setLayoutManager(layoutManager);
        SuggestionAdapter suggestionAdapter = new SuggestionAdapter(suggestions, getContext());
        RecyclerView suggestionsCardProducts = (RecyclerView) findCachedView(ResourceIds.suggestionsCardProducts);
        suggestionsCardProducts.setAdapter(suggestionAdapter);
    }

    private final void showNotVeganTags(ArrayList<TagModel> tags) {
        if (!tags.isEmpty()) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            Activity activity = getActivity();
            // This list is found through the activity rather than findCachedView. If the activity
            // or the view is missing, the layout manager and adapter are skipped, but the card
            // below is still shown.
            RecyclerView tagsList = activity != null ? (RecyclerView) activity.findViewById(R.id.isNotVeganTags) : null;
            if (tagsList != null) {
                tagsList.setLayoutManager(flexboxLayoutManager);
            }
            // NoOpIntHandler makes tag taps do nothing, so this list is read-only.
            TagAdapter tagAdapter = new TagAdapter(tags, getContext(), NoOpIntHandler.INSTANCE);
            if (tagsList != null) {
                tagsList.setAdapter(tagAdapter);
            }
            ConstraintLayout isNotVeganTagsCard = (ConstraintLayout) findCachedView(ResourceIds.isNotVeganTagsCard);
            isNotVeganTagsCard.setVisibility(0);
            return;
        }
        // An empty tag list hides the card.
        ConstraintLayout isNotVeganTagsCard = (ConstraintLayout) findCachedView(ResourceIds.isNotVeganTagsCard);
        isNotVeganTagsCard.setVisibility(8);
    }

    private final void showIngredients(Ingredient[] ingredients) {
        ConstraintLayout ingredientsCard = (ConstraintLayout) findCachedView(ResourceIds.ingredientsCard);
        ingredientsCard.setVisibility(0);
        // The flexbox manager keeps its default settings, unlike the tag list, which sets wrapping
        // explicitly.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        RecyclerView ingredientsListView = (RecyclerView) findCachedView(ResourceIds.ingredientsList);
        ingredientsListView.setLayoutManager(flexboxLayoutManager);
        IngredientAdapter ingredientAdapter = new IngredientAdapter(ingredients, getContext());
        RecyclerView ingredientsList = (RecyclerView) findCachedView(ResourceIds.ingredientsList);
        ingredientsList.setAdapter(ingredientAdapter);
        for (Ingredient ingredient : ingredients) {
            Objects.equals(ingredient.getVegan(), "no");
        }
    }
}
