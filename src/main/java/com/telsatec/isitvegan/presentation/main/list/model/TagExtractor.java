/*
 * Collects the distinct tags from ratings marked not vegan, in the order first seen, each wrapped
 * as a TagModel flagged true. A null rating list or a null tag list adds nothing. Example:
 * non-vegan tags [milk, egg] and [egg, honey] give milk, egg, honey.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.Rating;
import com.telsatec.isitvegan.models.TagModel;

import java.util.ArrayList;

public final class TagExtractor {
    public final ArrayList<TagModel> extractTags(ArrayList<Rating> ratings) {
        ArrayList<String> strings = new ArrayList();
        ArrayList<TagModel> tagModels = new ArrayList<>();
        if (ratings != null) {
            for (Rating rating : ratings) {

                if (!rating.getVegan()) {
                    if (rating.getTags() != null) {
                        for (String string : rating.getTags()) {
                            if (!strings.contains(string)) {
                                strings.add(string);
                                tagModels.add(new TagModel(string, true));
                            }
                        }
                    }
                }
            }
        }
        return tagModels;
    }
}
