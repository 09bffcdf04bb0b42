/*
 * Declares storage operations for UserResponse records: insert, update, lookup by position range
 * or question id, full listing, count and removal of all rows.
 */
package com.zalrarix.rre.sync.dao;

import com.zalrarix.rre.sync.entites.UserResponse;

import java.util.List;

public interface UserResponseDAO {

    void insert(final UserResponse userResponse);

    void update(final UserResponse userResponse);

    List<UserResponse> getUserResponse(int minRange, int maxRange);

    UserResponse getUserResponseByQuestionId(String question_id);

    List<UserResponse> getAllUserResponse();

    int getUserResponseCount();

    void deleteAll();
}
