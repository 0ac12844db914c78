package de.dorrito.mall.models;

/**
 * The user actions that can earn points. The name is sent to the backend.
 */
public enum UserActionType {
    LIKE_OFFER,
    CHECKIN,
    EASY_TO_PARK,
    RATING_APP,
    SET_QUESTION_RESULT,
    BIRTHDAY
}
