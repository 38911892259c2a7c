// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

/** The loyalty provider's sign-in for a customer, signed by the backend: the token and the time it was made. */
public class LoyaltyAuthDto {
    public String token;
    public String date;
}
