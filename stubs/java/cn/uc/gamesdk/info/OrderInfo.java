/*
 * Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): the order
 * a paid payment answers with.
 */
package cn.uc.gamesdk.info;

public class OrderInfo {
}
