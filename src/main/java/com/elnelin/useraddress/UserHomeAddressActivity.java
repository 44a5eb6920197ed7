package com.elnelin.useraddress;

/**
 * 我的：地址管理. The member's own receipt addresses, opened from the member centre: the list of
 * UserReceiptAddressActivity in its user mode (no "select" extra), where a row opens the edit
 * screen (change or delete) and the nav bar button adds a new address.
 */
public class UserHomeAddressActivity extends UserReceiptAddressActivity {
}
