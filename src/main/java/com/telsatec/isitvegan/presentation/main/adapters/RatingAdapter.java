/*
 * Binds a list of Rating models to rows inflated from item_rating_message. Each bind fills in the
 * author's first name, the message, the formatted date and a colored vegan verdict. It then shows
 * the delete button only when the rating's email equals the signed-in Firebase user's email. The
 * same no-argument callback from the adapter's creator is wrapped in a DeleteClickListener on
 * every row's delete button, so a press does not say which rating was tapped.
 */
package com.telsatec.isitvegan.presentation.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.models.Rating;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Objects;

public final class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.RatingViewHolder> {

    private final Context context;
    private final List<Rating> ratings;
    private final Function0<Unit> onDeleteMessagePressed;

    public RatingAdapter(Context context, List<Rating> ratings, Function0<Unit> onDeleteMessagePressed) {
        this.context = context;
        this.ratings = ratings;
        this.onDeleteMessagePressed = onDeleteMessagePressed;
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    @Override
    public void onBindViewHolder(RatingViewHolder holder, int i) {
        holder.bind(ratings.get(i), onDeleteMessagePressed);
    }

    @Override
    public RatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rating_message, parent, false);
        return new RatingViewHolder(context, view);
    }

    public static final class RatingViewHolder extends RecyclerView.ViewHolder {
        public RatingViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        private final Context context;

        /**
         * The name is split on single spaces, so "first second" shows as "first". A null name
         * leaves the field empty, and a name that starts with a space yields an empty first word.
         */
        public final void bind(Rating rating, Function0<Unit> onDeleteMessagePressed) {
            // Only the first word of the user name is shown
            String userName = rating.getUserName();
            ((TextView) itemView.findViewById(ResourceIds.itemRatingMessageName)).setText(userName != null ? StringsKt.split(userName, new char[]{' '}, false, 0).get(0) : null);
            ((TextView) itemView.findViewById(ResourceIds.itemRatingMessageMessage)).setText(rating.getMessage());
            ((TextView) itemView.findViewById(ResourceIds.itemRatingMessageDate)).setText(rating.formattedDate());

            // setText tolerates a null context, but the color line calls requireNonNull on it and
            // throws, so a holder needs a non-null context. Both branches set text and color,
            // which lets a recycled row drop its previous verdict.
            if(rating.getVegan()) {
                ((TextView) itemView.findViewById(ResourceIds.itemRatingMessageRating)).setText(context != null ? context.getString(R.string.product_detail_rating_is_vegan) : null);
                ((TextView) itemView.findViewById(ResourceIds.itemRatingMessageRating)).setTextColor(ContextCompat.getColor(Objects.requireNonNull(context), R.color.productDetailIndicatorVegan));
            } else {
                ((TextView) itemView.findViewById(ResourceIds.itemRatingMessageRating)).setText(context != null ? context.getString(R.string.product_detail_rating_is_not_vegan) : null);
                ((TextView) itemView.findViewById(ResourceIds.itemRatingMessageRating)).setTextColor(ContextCompat.getColor(Objects.requireNonNull(context), R.color.productDetailIndicatorNotVegan));
            }

            // The signed-in user is looked up on every bind, so the button reflects whoever is
            // signed in when the row is bound, not when the adapter was built.
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.getCurrentUser();

            // The delete button is only shown on the signed-in user's own ratings
            if(Objects.equals(user != null ? user.getEmail() : null, rating.getUserEmail())) {
                // If nobody is signed in and the rating has no email, both sides are null,
                // Objects.equals returns true, and the button is shown.
                itemView.findViewById(ResourceIds.itemRatingMessageDelete).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(ResourceIds.itemRatingMessageDelete).setVisibility(View.GONE);
            }

            // The listener is attached whether the button is visible or gone, and it replaces any
            // listener left on a recycled row.
            itemView.findViewById(ResourceIds.itemRatingMessageDelete).setOnClickListener(new DeleteClickListener(onDeleteMessagePressed));
        }
    }
}
