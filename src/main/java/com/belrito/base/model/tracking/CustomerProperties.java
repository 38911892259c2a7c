package com.belrito.base.model.tracking;

import app.data.model.Customer;
import app.evdavo.util.ProductRepository;

import io.realm.Realm;

/**
 * The "customer_properties" of a tracking event: the signed-in customer's e-mail and names (empty for a
 * guest).
 */
public class CustomerProperties {
    public String $email;
    public String $first_name;
    public String $last_name;

    public CustomerProperties() {
        // The customer is read once, when the object is made. A later sign-in is not reflected.
        Customer customer = ProductRepository.getCustomer(Realm.getDefaultInstance());
        // For a guest all three fields stay null.
        if (customer != null) {
            $email = customer.email;
            $first_name = customer.firstName;
            $last_name = customer.lastName;
        }
    }
}
