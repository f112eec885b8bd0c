/*
 * Callback with one method for a positive answer and one for a negative answer.
 */
package app.common;

public interface ChoiceListener {
    void onPositive();
    void onNegative();
}
