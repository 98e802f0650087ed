/*
 * Declares an empty public class; it has no fields or methods.
 */
package co.rx71.health.model.blogmodel.individualBlog;

public class MainModelIndividualBlog {
}
