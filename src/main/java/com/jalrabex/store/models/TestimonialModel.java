package com.jalrabex.store.models;

/**
 * Part of the get_index answer that no screen shows.
 */
public class TestimonialModel {
}
