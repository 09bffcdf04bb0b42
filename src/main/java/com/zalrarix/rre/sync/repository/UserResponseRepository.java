/*
 * Stores the user's responses and reads them back in pages, by string question id, or as a total
 * count. Each method forwards a single DAO call on the caller's thread, using the DAO fetched once
 * in the constructor.
 */
package com.zalrarix.rre.sync.repository;

import android.content.Context;

import com.zalrarix.rre.sync.AppDatabase;
import com.zalrarix.rre.sync.dao.UserResponseDAO;
import com.zalrarix.rre.sync.entites.UserResponse;

import java.util.List;

public class UserResponseRepository {
    private List<UserResponse> userResponses;
    private UserResponseDAO userResponseDAO;

    public UserResponseRepository(Context context) {
       AppDatabase appDatabase = AppDatabase.getInstance(context);
       userResponseDAO = appDatabase.userResponseDAO();

    }

    public void insert(UserResponse userResponse) {
        userResponseDAO.insert(userResponse);
    }

    /**
     * Offset and limit reach the DAO in that order. Paired with getUserResponseCount, a caller can
     * tell how many pages to fetch.
     */
    public List<UserResponse> getUserResponses(int offset, int limit) {
        return userResponseDAO.getUserResponse(offset, limit);
    }

    public UserResponse getUserResponseById(String qid) {
        return userResponseDAO.getUserResponseByQuestionId(qid);
    }

    public int getUserResponseCount() {
        return userResponseDAO.getUserResponseCount();
    }
}
