/*
 * Declares an empty class with no fields or methods of its own.
 */
package co.rx71.health.model.hpdmodel.hospitallist;

public class Pagination {

}
