/*
 * Holds the filter sheet's views as final fields that are set once. The class has no bind or
 * inflate, so whoever builds it must look up every view and pass it to the constructor in
 * parameter order. The buttons fall into three groups: five date choices, three content-type
 * choices and four sort choices. An apply button and four title texts complete the set.
 */
package com.torsano.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The search filters sheet's views (layout storyteller_fragment_search_filters), looked up by
 * SearchFiltersSheet: the apply button, the date, type and sort choices and the titles.
 */
public final class FilterBinding implements ViewBinding {
    public final LinearLayoutCompat root;

    public final AppCompatButton applyButton;

    public final AppCompatButton dateLast24HoursButton;

    public final AppCompatButton dateAllButton;

    public final AppCompatButton dateLastMonthButton;

    public final AppCompatButton dateLastWeekButton;

    public final AppCompatButton dateLastYearButton;

    public final AppCompatButton typeAllButton;

    public final AppCompatButton typeClipsButton;

    public final AppCompatButton typeStoriesButton;

    public final AppCompatButton sortByDateButton;

    public final AppCompatButton sortByLikesButton;

    public final AppCompatButton sortByRelevanceButton;

    public final AppCompatButton sortBySharesButton;

    public final TextView contentTypeTitle;

    public final TextView dateTitle;

    public final TextView sortByTitle;

    public final TextView title;

    /**
     * Eighteen arguments, most of them the same type: root, the apply button, twelve choice
     * buttons and four titles. The compiler cannot catch swapped buttons, for example passing the
     * weekly date button where the monthly one belongs. Match each argument to the field of the
     * same name.
     */
    public FilterBinding(LinearLayoutCompat root, AppCompatButton applyButton, AppCompatButton dateLast24HoursButton, AppCompatButton dateAllButton, AppCompatButton dateLastMonthButton, AppCompatButton dateLastWeekButton, AppCompatButton dateLastYearButton, AppCompatButton typeAllButton, AppCompatButton typeClipsButton, AppCompatButton typeStoriesButton, AppCompatButton sortByDateButton, AppCompatButton sortByLikesButton, AppCompatButton sortByRelevanceButton, AppCompatButton sortBySharesButton, TextView contentTypeTitle, TextView dateTitle, TextView sortByTitle, TextView title) {
        this.root = root;
        this.applyButton = applyButton;
        this.dateLast24HoursButton = dateLast24HoursButton;
        this.dateAllButton = dateAllButton;
        this.dateLastMonthButton = dateLastMonthButton;
        this.dateLastWeekButton = dateLastWeekButton;
        this.dateLastYearButton = dateLastYearButton;
        this.typeAllButton = typeAllButton;
        this.typeClipsButton = typeClipsButton;
        this.typeStoriesButton = typeStoriesButton;
        this.sortByDateButton = sortByDateButton;
        this.sortByLikesButton = sortByLikesButton;
        this.sortByRelevanceButton = sortByRelevanceButton;
        this.sortBySharesButton = sortBySharesButton;
        this.contentTypeTitle = contentTypeTitle;
        this.dateTitle = dateTitle;
        this.sortByTitle = sortByTitle;
        this.title = title;
    }

    /**
     * Narrows ViewBinding's View return type, so callers get the LinearLayoutCompat without a
     * cast.
     */
    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
