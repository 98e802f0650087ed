/*
 * Declares an empty public class with no fields or methods.
 */
package co.rx71.health.model.doctormodel.individualdoctor;

public class AuthorityRegistrationData {
}
