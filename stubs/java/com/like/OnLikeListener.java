// Stand-in for the com.like (LikeButton) library, which no reachable registry serves: only the
// members this app calls.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
