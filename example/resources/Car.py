# Process models of the example. A process is a list of steps; each step takes the values table and
# returns a list of field names (a form to fill in) or a dict of outputs (the end of the process).

def car(values):
    return ['model', 'doors']

def options(values):
    return ['color']

def price(values):
    # A non-number of doors fails here.
    return {'price': 12000 + 1500 * int(values['doors'])}

def invoice(values):
    values['total'] = '%.2f' % (float(values['price']) * 1.2)
    return ['total']

RunCar = [car, options, price]
PriceCar = [price]
Invoice = [invoice]
